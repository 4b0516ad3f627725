/*
 * Edits shipping addresses in three modes chosen by the "from" extra. "defult" shows a stored
 * address read-only, with buttons to make it the default or to edit it. "alter" reopens this
 * screen prefilled for editing, and any other value starts a blank entry. InputWatcher keeps one
 * filled flag per field and enables the commit button only while all four are set. submitAddress
 * checks the fields and sends province, city and district from addressParts when present, else
 * from the stored address. The area picker opens only once pickerTitle is non-empty.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.AddressManagerRequest;
import cn.obdelia.common.net.AddressSetDefultRequest;
import cn.obdelia.common.net.AllUserAddressResponse;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.widget.ConfirmDialog2;
import cn.obdelia.widget.AreaPickerDialog;

import totem.util.MobileUtil;
import totem.util.StringUtil;

public class AddrAddActivity extends BaseActivity implements OnClickListener {
	 private Button commitButton;
	 TextView addressText;
	 EditText nameEdit;
	 EditText phoneEdit;
	 EditText detailEdit;
	 AllUserAddressResponse.Address address;
	 String[] addressParts;
	 String pickerTitle;
	 String fromMode;
	 /**
	  * One flag per field, in the order name, phone, area, detail; each is 0 or 1, so the bitwise
	  * AND of all four is 1 only when every field has text.
	  */
	 private int[] fieldFilled = new int[4];
	 /**
	  * Counts characters from 1 to 126 as half a unit and everything else, CJK included, as one,
	  * then rounds half up: "Li" gives 1, "Lee" gives 1.5 rounded to 2, and two CJK characters
	  * give 2.
	  */
	 private long getTextWidth(CharSequence cs){
			double ret = 0;
			for (int i = 0; i < cs.length(); i++) {
				char ch = cs.charAt(i);
				if(ch > 0 && ch <  (char) 127){
					ret += 0.5;
				}else{
					ret += 1;
				}
			}
			return Math.round(ret);
		}
	 class InputWatcher implements TextWatcher{
		 View watchedView;
		 public InputWatcher(View v){
			 watchedView = v;
		 }
		@Override
		public void afterTextChanged(Editable s) {
			// The watcher is keyed by the watched view's id; a view outside the four cases leaves
			// the flags alone but still re-evaluates the button.
			switch(watchedView.getId()){
			case R.id.et_addr_add_name:
				if(s.length() > 0){
					fieldFilled[0] = 1;
				}else{
					fieldFilled[0] = 0;
				}
				break;
			case R.id.et_addr_add_num:
				if(s.length() > 0){
					fieldFilled[1] = 1;
				}else{
					fieldFilled[1] = 0;
				}
				break;
			case R.id.et_addr_add_addr:
				if(s.length() > 0){
					fieldFilled[2] = 1;
				}else{
					fieldFilled[2] = 0;
				}
				break;
			case R.id.et_addr_add_addr_detail:
				if(s.length() > 0){
					fieldFilled[3] = 1;
				}else{
					fieldFilled[3] = 0;
				}
				break;
			};
			// Example: name, phone and detail filled but area empty gives 1 & 1 & 0 & 1 = 0, so
			// the button stays grey and unclickable.
			if((fieldFilled[0] & fieldFilled[1] & fieldFilled[2] & fieldFilled[3]) == 1){
				commitButton.setBackgroundResource(R.drawable.bg_progaram_detail_tvon);
				commitButton.setClickable(true);
			}else{
				commitButton.setBackgroundResource(R.drawable.icon_program_detail_reserve_none);
				commitButton.setClickable(false);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}		 
	 }

	private void setDefaultAddress(int addressId){
		 AddressSetDefultRequest request = new AddressSetDefultRequest();
		 request.setId(addressId);
		 ApiRequests.setDefaultAddress(request, new AddrSetDefaultHandler(this));
	 }
	 private void showMessage(String msg){
		 ConfirmDialog2 dialog = new ConfirmDialog2(this, msg);
		dialog.hideButtons();
		dialog.show();
	 }
	 private void submitAddress() {
		 AddressManagerRequest request = new AddressManagerRequest();
		 String receiver = nameEdit.getText().toString();
		 String phone = phoneEdit.getText().toString();
		 String detail = detailEdit.getText().toString();
		 // The name limit uses getTextWidth, so 15 units allow 15 CJK characters or 30 ASCII ones,
		 // while the detail limit counts raw characters. Only the first failing check is shown,
		 // and nothing is sent until all three pass.
		 if(getTextWidth(receiver) < 2 || getTextWidth(receiver) > 15){
			 showMessage("收货人姓名：请输入2-15个汉字或字符");
		 }else if(!MobileUtil.isMobile(phone)){
			 showMessage("请输入正确的手机号");
		 }else if(detail.length() < 5 || detail.length() > 60){
			 showMessage("详细地址：请输入最少5个字符，最多60个字符");
		 }else{
			 request.setReceiver(receiver);
			 request.setPh_num(phone);
			 request.setAddress(detail);
			 // addressParts must hold at least three entries, in the order province, city,
			 // district; when it is null the parts come from the stored address instead.
			 if(addressParts != null){
				 request.setProvince(addressParts[0]);
				 request.setCity(addressParts[1]);
				 request.setDistrict(addressParts[2]);
			 }else{
				 request.setProvince(address.getProvince());
				 request.setCity(address.getCity());
				 request.setDistrict(address.getDistrict());
			 }
			 // Only alter mode copies the stored id into the request; a new entry is sent without
			 // one.
			 if("alter".equals(fromMode)){
				 request.setId(address.getId());
			 }
			 ApiRequests.manageAddress(request, new AddressSaveResponseHandler(this));
		 }
	}
	private void loadAreaTable() {
		// This config value selects both the area file and the handler that parses it.
		String version = AppConfig.AppConfigHolder;
		if(version.equals("cn.obdelia")){
			ApiRequests.send("area/area.json", new BaseRequest(), new AddressTempHandler(this));
		}else{
			ApiRequests.send("area/area_js.json", new BaseRequest(), new AddrAddAddressHandler(this));
		}		
	}

	private void initViews() {
		setTitleText("新建收货地址");
		commitButton = (Button) findViewById(R.id.btn_addr_add_commit);
		Button setDefult = (Button) findViewById(R.id.btn_addr_set_defult);
		TextView alter = (TextView) findViewById(R.id.btn_addr_add_alter);
		TextView name_text = (TextView) findViewById(R.id.tv_addr_add_name);
		TextView phone_text = (TextView) findViewById(R.id.tv_addr_add_num);
		TextView addr_text = (TextView) findViewById(R.id.tv_addr_add_addr);
		TextView detail_text = (TextView) findViewById(R.id.tv_addr_add_addr_detail);
		nameEdit = (EditText) findViewById(R.id.et_addr_add_name);
		phoneEdit = (EditText) findViewById(R.id.et_addr_add_num);
		addressText = (TextView) findViewById(R.id.et_addr_add_addr);
		detailEdit = (EditText) findViewById(R.id.et_addr_add_addr_detail);
		LinearLayout addrLayout = (LinearLayout) findViewById(R.id.ll_addr_add_addr);
		commitButton.setBackgroundResource(R.drawable.icon_program_detail_reserve_none);
		ImageView arrowRight = (ImageView) findViewById(R.id.iv_addr_add_addr_arrow);
		// getExtras() must be non-null, so callers always have to pass extras; "address" can be
		// absent only for a new entry, because both other modes dereference it.
		address = (AllUserAddressResponse.Address) getIntent().getExtras().getSerializable("address");
		fromMode = getIntent().getExtras().getString("from");
		// Watchers are attached before the alter branch calls setText, so the prefilled values set
		// their flags and the commit button starts enabled.
		nameEdit.addTextChangedListener(new InputWatcher(nameEdit));
		phoneEdit.addTextChangedListener(new InputWatcher(phoneEdit));
		addressText.addTextChangedListener(new InputWatcher(addressText));
		detailEdit.addTextChangedListener(new InputWatcher(detailEdit));
		// In read-only mode the area row gets no click handler, so the picker cannot open.
		if(!"defult".equals(fromMode))
			addrLayout.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		setDefult.setOnClickListener(this);
		alter.setOnClickListener(this);
		getNavigationLeftButton().setOnClickListener(this);
		commitButton.setClickable(false);
		if("defult".equals(fromMode)){
			// Read-only mode shows stored values as hints on disabled fields rather than as text,
			// which leaves every filled flag at 0.
			nameEdit.setHint(address.getReceiver());
			phoneEdit.setHint(address.getPhNum());
			addressText.setHint(address.getProvince() + "-" + address.getCity() + "-" + address.getDistrict());
			detailEdit.setHint(address.getAddress());
			addressText.setEnabled(false);
			detailEdit.setEnabled(false);
			nameEdit.setEnabled(false);
			phoneEdit.setEnabled(false);
			detailEdit.setEllipsize(TextUtils.TruncateAt.END);
			commitButton.setVisibility(View.INVISIBLE);
			commitButton.setClickable(false);
			alter.setVisibility(View.VISIBLE);
			arrowRight.setVisibility(View.GONE);
			// An isdefault of 1 hides the set-default button; any other value shows it.
			if(address.getIsdefault() == 1){
				setTitleText("默认收货地址");
				setDefult.setVisibility(View.GONE);
			}else{
				setTitleText("收货地址");
				setDefult.setVisibility(View.VISIBLE);
			}
				
		}else if("alter".equals(fromMode)){
			setTitleText("修改收货地址");
			commitButton.setVisibility(View.VISIBLE);
			commitButton.setBackgroundResource(R.drawable.bg_progaram_detail_tvon);
			commitButton.setClickable(true);
			setDefult.setVisibility(View.INVISIBLE);
			alter.setVisibility(View.INVISIBLE);
			arrowRight.setVisibility(View.VISIBLE);
			addrLayout.setOnClickListener(this);
			addressText.setEnabled(true);
			detailEdit.setEnabled(true);
			nameEdit.setEnabled(true);
			phoneEdit.setEnabled(true);
			addressText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			detailEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			nameEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			phoneEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			addr_text.setVisibility(View.GONE);
			detail_text.setVisibility(View.GONE);
			name_text.setVisibility(View.GONE);
			phone_text.setVisibility(View.GONE);
			addressText.setText(address.getProvince() + "-" + address.getCity() + "-" + address.getDistrict());
			detailEdit.setText(address.getAddress());
			nameEdit.setText(address.getReceiver());
			phoneEdit.setText(address.getPhNum());
			nameEdit.setSelection(nameEdit.getText().length());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The edited address from the "alter" screen replaces the displayed hints, so data must
		// carry "address".
		if(RESULT_OK == resultCode){
				address = (AllUserAddressResponse.Address) data.getExtras().getSerializable("address");
				nameEdit.setHint(address.getReceiver());
				phoneEdit.setHint(address.getPhNum());
				addressText.setHint(address.getProvince() + "-" + address.getCity() + "-" + address.getDistrict());
				detailEdit.setHint(address.getAddress());
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_addr_add_commit:
			submitAddress();
			break;
		case R.id.btn_addr_set_defult:
			setDefaultAddress(address.getId());
			break;
		case R.id.btn_addr_add_alter:
			intent = new Intent();
			intent.setClass(this, AddrAddActivity.class);
			intent.putExtra("address", address);
			intent.putExtra("from", "alter");
			// Relaunches this activity in alter mode; onActivityResult handles the result without
			// checking the request code.
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_addr_add_addr:
			hideKeyboard();
			// A tap before pickerTitle is filled only hides the keyboard.
			if(!StringUtil.isNullOrEmpty(pickerTitle)){
				AreaPickerDialog areaPicker = new AreaPickerDialog(this, pickerTitle);
				areaPicker.initViews();
				areaPicker.setOnAreaSelectedListener(new AddrPickListener(this, areaPicker));
			}
			break;
		case R.id.navigation_left_button:
			finish();
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addr_add);
		// Views and intent extras are read before the area table request goes out.
		initViews();
		loadAreaTable();
	}

	
}
