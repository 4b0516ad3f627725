package cn.obdelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obdelia.R;

/**
 * 二维码扫描绑定机顶盒（QRCodeScanNewActivity，由绑定前页面进入）。
 * The scanning, the manual code and the binding are those of BindScanFragment, which the zxing
 * glue calls back into. Like the scan page, this page offers "如何绑定" (how to bind) at the top
 * right, unless it was opened from the registration flow, which keeps its "跳过" (skip).
 */
public class QRCodeScanFragment extends BindScanFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if (!getActivity().getIntent().getBooleanExtra("isFromReg", false)) {
			isScanActivity = true;
			TextView helpText = (TextView) view.findViewById(R.id.navigation_right_text);
			helpText.setVisibility(View.VISIBLE);
			helpText.setText("如何绑定");
		}
		return view;
	}
}
