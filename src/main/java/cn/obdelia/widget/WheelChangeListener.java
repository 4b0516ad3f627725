package cn.obdelia.widget;

import com.wheel.OnWheelChangedListener;
import com.wheel.WheelView;

class WheelChangeListener
  implements OnWheelChangedListener
{
  final DatePickerDialog2 dialog;

  WheelChangeListener(DatePickerDialog2 paramDatePickerDialog2)
  {
    this.dialog = paramDatePickerDialog2;
  }

  /**
   * Only the third argument reaches the dialog. The wheel and the second argument are dropped.
   */
  public void onChanged(WheelView paramWheelView, int paramInt1, int paramInt2)
  {
    this.dialog.onWheelChanged(paramInt2);
  }
}
