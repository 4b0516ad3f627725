package cn.obdelia.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.R;

import totem.util.DensityUtil;

/**
 * Comment input bar with a face panel. Its layout holds the input (et_sendmessage), the face
 * toggle (rb_face) and the panel (ll_facechoose); the panel is filled here with a grid of the
 * EmojiParser faces. Tapping a face types its code into the input at the cursor; the toggle opens
 * the panel in place of the keyboard and closes it again.
 */
public class FaceRelativeLayout extends RelativeLayout {

	private static final int FACE_COLUMNS = 7;

	private EditText inputEdit;

	private CompoundButton faceButton;

	private View facePanel;

	public FaceRelativeLayout(Context context) {
		super(context);
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inputEdit = (EditText) findViewById(R.id.et_sendmessage);
		faceButton = (CompoundButton) findViewById(R.id.rb_face);
		facePanel = findViewById(R.id.ll_facechoose);
		if (facePanel instanceof ViewGroup) {
			((ViewGroup) facePanel).addView(createFaceGrid(), new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		if (faceButton != null) {
			faceButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (facePanel != null && facePanel.getVisibility() == VISIBLE) {
						hideFaceView();
					} else {
						showFaceView();
					}
				}
			});
		}
	}

	/**
	 * Closes the face panel and unchecks its toggle.
	 */
	public void hideFaceView() {
		if (facePanel != null) {
			facePanel.setVisibility(GONE);
		}
		if (faceButton != null) {
			faceButton.setChecked(false);
		}
	}

	private void showFaceView() {
		if (inputEdit != null) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		}
		if (facePanel != null) {
			facePanel.setVisibility(VISIBLE);
		}
		if (faceButton != null) {
			faceButton.setChecked(true);
		}
	}

	private GridView createFaceGrid() {
		final EmojiParser parser = EmojiParser.getInstance();
		final String[] codes = parser.getCodes(getContext());
		final String[] faces = parser.getFaces(getContext());
		GridView grid = new GridView(getContext());
		grid.setNumColumns(FACE_COLUMNS);
		grid.setGravity(Gravity.CENTER);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return Math.min(codes.length, faces.length);
			}

			@Override
			public Object getItem(int position) {
				return codes[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView face = (TextView) convertView;
				if (face == null) {
					face = new TextView(parent.getContext());
					face.setGravity(Gravity.CENTER);
					face.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
					int padding = DensityUtil.dip2px(parent.getContext(), 6);
					face.setPadding(0, padding, 0, padding);
				}
				face.setText(faces[position]);
				return face;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (inputEdit != null) {
					int start = Math.max(inputEdit.getSelectionStart(), 0);
					int end = Math.max(inputEdit.getSelectionEnd(), 0);
					inputEdit.getText().replace(Math.min(start, end), Math.max(start, end), codes[position]);
				}
			}
		});
		return grid;
	}
}
