/*
 * Click listener that only dismisses its ConfirmDialog2 and leaves the PersonalFeedBack screen
 * open, so the user can go on editing.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class FeedBackBackKeyDismissListener implements View.OnClickListener
{
    
    final PersonalFeedBack    activity;
    
    final ConfirmDialog2      dialog;
    
    FeedBackBackKeyDismissListener( final PersonalFeedBack activity, final ConfirmDialog2 dialog )
    {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick( View view )
    {
        dialog.dismiss();
    }
    
}
