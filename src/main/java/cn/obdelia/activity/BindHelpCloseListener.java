/*
 * Click listener that closes the bind-help list screen by finishing the activity it was built
 * with, and does nothing else.
 */
package cn.obdelia.activity;

import android.view.View;

class BindHelpCloseListener implements View.OnClickListener
{
    private final BindHelpListActivity activity;

    BindHelpCloseListener(BindHelpListActivity bindHelpListActivity)
    {
        activity = bindHelpListActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
