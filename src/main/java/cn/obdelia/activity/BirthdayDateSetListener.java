/*
 * Receives the birthday picked in the date dialog. A date after the current time is rejected with
 * a toast. Any other date is written into birthText in the "1990年05月12日" form and sent to the
 * server with submitUserInfo.
 */
package cn.obdelia.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.obdelia.util.PopupMessageHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener
{
    
    final PersonalUserDetail activity;
    
    BirthdayDateSetListener( final PersonalUserDetail activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onDateSet( DatePicker datePicker, int year, int month, int day )
    {
        // The Date constructor counts years from 1900 and months from zero, and month + 1 - 1
        // keeps the picker's zero-based month as it is; for example 1990, 4, 12 becomes May 12
        // 1990.
        final Date date = new Date( year - 1900, month + 1 - 1, day );
        final SimpleDateFormat sdf = new SimpleDateFormat( "yyyy年MM月dd日" );
        if ( date.after( new Date() ) )
        {
            PopupMessageHelper.showMessageToast( activity, "生日超过今天了，请重新输入！" );
        }
        else
        {
            activity.birthText.setText( sdf.format( date ) );
            activity.submitUserInfo();
        }
    }
    
}
