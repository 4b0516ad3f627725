/*
 * Exit path of the feedback confirm dialog: it closes the dialog before finishing
 * PersonalFeedBack, so the window is gone before the activity is destroyed.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class FeedBackExitDialogListener implements View.OnClickListener
{
    
    final PersonalFeedBack    activity;
    
    final ConfirmDialog2      dialog;
    
    FeedBackExitDialogListener( final PersonalFeedBack activity, final ConfirmDialog2 dialog2 )
    {
        this.activity = activity;
        this.dialog = dialog2;
    }
    
    @Override
    public void onClick( View view )
    {
        dialog.dismiss();
        activity.finish();
    }
    
}
