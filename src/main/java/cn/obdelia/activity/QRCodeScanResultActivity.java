/*
 * Lets the user name a television, either by typing a nickname or by tapping one of five room
 * buttons whose label is copied into the editor. A QRCodeScanSubmitListener handles the confirm
 * button. openNextAndFinish opens the next screen, then finishes every activity in
 * BaseActivity.finishedActivities and this one. The next screen is the home page if a
 * GuideActivity is in that list, otherwise the class named by toJumpClass, otherwise the Intent in
 * the intent extra, and none at all if both extras are absent.
 */
package cn.obdelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;

import totem.util.StringUtil;

public class QRCodeScanResultActivity extends BaseActivity implements View.OnClickListener{
	
	EditText nicknameEdit;
	private Button confirmButton;
	private ImageButton clearButton;
	private Button livingroomButton;
	private Button bedroomButton;
	private Button homeButton;
	private Button studyroomButton;
	private Button bathroomButton;
	private ImageView livingroomView;
	private ImageView bedroomView;
	private ImageView homeView;
	private ImageView studyroomView;
	private ImageView bathroomView;
	AppPreferences app;
	private String jumpClassName;
	private Intent extraIntent;
	boolean fromRegister;
	/**
	 * The highlighted room button and its marker image. onCreate starts them at the living room,
	 * so tapping the living room first does nothing.
	 */
	private Button selectedButton;
	private ImageView selectedView;
	
	Handler handler = new QRCodeScanResultHandler(this);
	/**
	 * 跳转到下一个页面并关闭之前的页面
	 */
	public void openNextAndFinish()
	{	
		
		
		boolean isSelect = false;
        // The loop scans every tracked activity; one GuideActivity anywhere in the list is enough
        // to choose the home page.
        for(Activity target: BaseActivity.finishedActivities)  
        {  
        	if(target instanceof GuideActivity)  
        	{  
                isSelect = true;
                
        	}  
        }  
        
		if(isSelect){
			 Intent intentA = new Intent();
			 intentA.setClass(this, HomePageActivity.class);
			 startActivity(intentA);
		}else{
		 String jumpClass = getIntent().getStringExtra("toJumpClass");
	    	if(!StringUtil.isNullOrEmpty(jumpClass)){
	    		Intent intentA = new Intent();
	    		try {
					// toJumpClass must be a fully qualified class name. If it cannot be resolved,
					// the exception is only logged.
					intentA.setClass(QRCodeScanResultActivity.this, Class.forName(getIntent().getStringExtra("toJumpClass")));
				} catch (Exception e) {
					e.printStackTrace();
				}
	    		startActivity(intentA);
	    	} else {
	    		// Used only when toJumpClass is null or empty. A missing intent extra means no new
	    		// screen is started.
	    		Intent intentA = getIntent().getParcelableExtra("intent");
	    		if(intentA != null){
	    			startActivity(intentA);
	    		}
	    	}
		}
		
		// Every tracked activity is finished and then the list is cleared, so the next flow starts
		// with an empty list.
		for(Activity target: BaseActivity.finishedActivities)  
        {  
        	target.finish();
        	
        }  
		
		BaseActivity.finishedActivities.clear();
    	finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_scan_result);
		fromRegister = getIntent().getBooleanExtra("isFromReg", false);
		jumpClassName = getIntent().getStringExtra("toJumpClass");
		extraIntent = getIntent().getParcelableExtra("intent");
		app = App.getPreferences();
		((TextView) findViewById(R.id.tv_general_navi_title)).setText("给电视机命名");
		nicknameEdit = (EditText) findViewById(R.id.et_qrcode_result_nickname);
		confirmButton = (Button) findViewById(R.id.btn_qrcode_result_confirm);
		confirmButton.setOnClickListener(new QRCodeScanSubmitListener(this));

		clearButton = (ImageButton) findViewById(R.id.iv_scan_result_clear_input);
		livingroomButton = (Button) findViewById(R.id.btn_scan_result_livingroom);
		bedroomButton = (Button) findViewById(R.id.btn_scan_result_bedroom);
		homeButton = (Button) findViewById(R.id.btn_scan_result_home);
		studyroomButton = (Button) findViewById(R.id.btn_scan_result_studyroom);
		bathroomButton = (Button) findViewById(R.id.btn_scan_result_bathroom);
		clearButton.setOnClickListener(this);
		livingroomButton.setOnClickListener(this);
		bedroomButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		studyroomButton.setOnClickListener(this);
		bathroomButton.setOnClickListener(this);
		livingroomView = (ImageView) findViewById(R.id.iv_scan_result_livingroom);
		bedroomView = (ImageView) findViewById(R.id.iv_scan_result_bedroom);
		homeView = (ImageView) findViewById(R.id.iv_scan_result_home);
		studyroomView = (ImageView) findViewById(R.id.iv_scan_result_studyroom);
		bathroomView = (ImageView) findViewById(R.id.iv_scan_result_bathroom);
		// Living room is the starting selection, so the first tap on another room dims the living
		// room pair.
		selectedButton = livingroomButton;
		selectedView = livingroomView;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 不处理按键事件
		return false;
	}
	public void selectRoom(Button button, ImageView imageView) {
		// Tapping the current room again is a no-op, which keeps any nickname typed since.
		if (button != selectedButton) {
			if (selectedButton != null) {
				// 取消选中之前的button
				selectedButton.setBackgroundColor(Color.parseColor("#cccccc"));

				selectedView.setVisibility(View.INVISIBLE);
			}
			button.setBackgroundColor(Color.parseColor("#999999"));
			imageView.setVisibility(View.VISIBLE);
			selectedButton = button;
			selectedView = imageView;

			// The room label overwrites whatever nickname was typed.
			nicknameEdit.setText(selectedButton.getText().toString());
		}
	}

	@Override
	public void onClick(View view) {
		// Views are matched by identity. The clear button empties the editor but leaves the room
		// highlight unchanged.
		if (view == livingroomButton)
			selectRoom(livingroomButton, livingroomView);
		else if (view == bedroomButton)
			selectRoom(bedroomButton, bedroomView);
		else if (view == homeButton)
			selectRoom(homeButton, homeView);
		else if (view == studyroomButton)
			selectRoom(studyroomButton, studyroomView);
		else if (view == bathroomButton)
			selectRoom(bathroomButton, bathroomView);
		else if (view == clearButton)
			nicknameEdit.setText("");
	}

}
