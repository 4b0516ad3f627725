/*
 * Click listener for leaving the feedback screen: it dismisses the dialog first, so the dialog
 * window is not left attached to the finishing activity, then finishes PersonalFeedBack.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class FeedBackBackKeyExitListener implements View.OnClickListener
{
    
    final PersonalFeedBack    activity;
    
    final ConfirmDialog2      dialog;
    
    FeedBackBackKeyExitListener( final PersonalFeedBack activity, final ConfirmDialog2 dialog2 )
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
