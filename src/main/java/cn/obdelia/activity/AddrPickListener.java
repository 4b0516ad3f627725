/*
 * Copies the area picker's selection into the address screen when the picker reports a choice,
 * keeping the raw values and showing them joined as text.
 */
package cn.obdelia.activity;

import cn.obdelia.widget.AreaPickerDialog;

class AddrPickListener implements cn.obdelia.widget.AreaPickerDialog.OnAreaSelectedListener {

    @Override
    public void onAreaSelected() {
        // At least three values are needed, because the next line reads indexes 0 to 2; for
        // example, values A, B and C show as "A-B-C".
        activity.addressParts = picker.getSelectedValues();
        activity.addressText.setText(activity.addressParts[0] + "-" + activity.addressParts[1] + "-" + activity.addressParts[2]);
    }

    final AddrAddActivity activity;
    final AreaPickerDialog picker;

    AddrPickListener(AddrAddActivity addrAddActivity, AreaPickerDialog areaPickerDialog) {
        activity = addrAddActivity;
        picker = areaPickerDialog;
    }
}
