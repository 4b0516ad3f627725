package cn.obdelia.activity;

import cn.obdelia.widget.DatePickerDialog2;

class AddrPickListener implements cn.obdelia.widget.DatePickerDialog2.OnDateSelectedListener {

    @Override
    public void onDateSelected() {
        activity.addressParts = picker.getSelectedValues();
        // Needs at least three selected values. Values a, b, c are shown as "a-b-c".
        activity.addressText.setText(activity.addressParts[0] + "-" + activity.addressParts[1] + "-" + activity.addressParts[2]);
    }

    final AddrAddActivity activity;
    final DatePickerDialog2 picker;

    AddrPickListener(AddrAddActivity addrAddActivity, DatePickerDialog2 datePickerDialog) {
        activity = addrAddActivity;
        picker = datePickerDialog;
    }
}
