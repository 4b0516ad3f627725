package cn.obdelia.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.obdelia.R;

/**
 * Any message opens the home page with a slide transition. It then finishes the welcome page so
 * back does not return to it.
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
        page.startActivity(new Intent(page,
                HomePageActivity.class));
        page.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
        page.finish();
    }
}
