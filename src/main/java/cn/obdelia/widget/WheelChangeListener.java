/*
 * Forwards each wheel change to AreaPickerDialog.onWheelChanged, passing only the new value and
 * ignoring the wheel and the old value.
 */
package cn.obdelia.widget;

import com.wheel.OnWheelChangedListener;
import com.wheel.WheelView;

class WheelChangeListener
  implements OnWheelChangedListener
{
  final AreaPickerDialog dialog;

  WheelChangeListener(AreaPickerDialog dialog)
  {
    this.dialog = dialog;
  }

  public void onChanged(WheelView wheel, int oldValue, int newValue)
  {
    this.dialog.onWheelChanged(newValue);
  }
}
