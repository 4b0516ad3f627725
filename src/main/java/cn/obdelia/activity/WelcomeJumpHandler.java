package cn.obdelia.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;

/**
 * Any message opens the guide when the stored guide version is older than
 * GuideActivity.GUIDE_VERSION, and the home page otherwise, with a slide transition. It then
 * finishes the welcome page so back does not return to it.
 */
class WelcomeJumpHandler extends Handler
{
    private final WelcomePage page;

    WelcomeJumpHandler(WelcomePage welcomePage)
    {
        super();
        page = welcomePage;
    }

    @Override
    public void handleMessage(Message msg)
    {
        Class<?> next = AppPreferences.getInstance(page).getGuideVersion(0) < GuideActivity.GUIDE_VERSION
                ? GuideActivity.class : HomePageActivity.class;
        page.startActivity(new Intent(page,
                next));
        page.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
        page.finish();
    }
}
