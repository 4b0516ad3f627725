/*
 * Any change in the gender RadioGroup resubmits the user info through
 * PersonalUserDetail.submitUserInfo, whichever button was checked.
 */
package cn.obdelia.activity;

import android.widget.RadioGroup;

class SexChangeListener implements RadioGroup.OnCheckedChangeListener
{
    
    final PersonalUserDetail activity;
    
    SexChangeListener( final PersonalUserDetail activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged( RadioGroup group, int checkedId )
    {
        activity.submitUserInfo();
    }
    
}
