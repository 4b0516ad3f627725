/*
 * A BirthdayPickerDialog that also keeps a reference to its PersonalUserDetail activity. The
 * context, date-set listener and starting year, month and day go straight to the superclass
 * constructor.
 */
package cn.obdelia.activity;

import android.app.DatePickerDialog;
import android.content.Context;

import cn.obdelia.widget.BirthdayPickerDialog;

class BirthdayDatePickerDialog extends BirthdayPickerDialog
{
    
    final PersonalUserDetail activity;
    
    BirthdayDatePickerDialog( final PersonalUserDetail activity, final Context context,
            final DatePickerDialog.OnDateSetListener dateSetListener, final int year, final int month, final int day )
    {
        super( context, dateSetListener, year, month, day );
        this.activity = activity;
    }
    
}
