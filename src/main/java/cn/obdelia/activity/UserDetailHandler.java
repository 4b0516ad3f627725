/*
 * Handler holding a PersonalUserDetail; handleMessage does nothing, so only runnables posted to it
 * do work.
 */
package cn.obdelia.activity;

import android.os.Handler;
import android.os.Message;

class UserDetailHandler extends Handler
{
    
    final PersonalUserDetail activity;
    
    UserDetailHandler( PersonalUserDetail activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage( Message msg )
    {
    }
}
