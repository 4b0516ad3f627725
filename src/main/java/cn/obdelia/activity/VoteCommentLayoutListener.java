/*
 * Runs on every global layout of the comment screen and works out whether the soft keyboard is
 * open by comparing the height of the root view with the visible window frame. It stores the
 * result in the activity. When the keyboard closes it clears a blank reply draft, and when it
 * opens it stores a keyboard height preference. A pending reply position is scrolled into line
 * with the input field.
 */
package cn.obdelia.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import cn.obdelia.App;

import totem.util.StringUtil;

class VoteCommentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    private final VoteCommentActivity activity;

    VoteCommentLayoutListener(VoteCommentActivity voteCommentActivity)
    {
        activity = voteCommentActivity;
    }

    @Override
    public void onGlobalLayout()
    {
        Rect r = new Rect();
        // r will be populated with the coordinates of your view that area
        // still visible.
        activity.rootLayout.getWindowVisibleDisplayFrame(r);

        int rootHeight = activity.rootLayout.getRootView().getHeight();
        // Example: a root 1920 tall with a visible frame from 0 to 1100 gives heightDiff 820,
        // which is above 1920/6 = 320, so the keyboard counts as shown.
        int heightDiff = rootHeight - (r.bottom - r.top);
        activity.rootHeight = heightDiff;
        activity.keyboardShown = heightDiff > rootHeight / 6 ? true
                : false;
        // Until the keyboard has been seen open once, layouts with it closed return here; after
        // that, every layout runs the rest of the method.
        if (!activity.layoutChanged)
        {
            if (!activity.keyboardShown)
            {
                return;
            }
            activity.layoutChanged = true;
        }
        if (!activity.keyboardShown)
        {
            if (StringUtil.isNullOrEmpty(activity.inputEdit.getText()
                    .toString().trim()))
            {
                activity.inputEdit.setText("");
                activity.inputEdit.setHint("写评论...");
                // A blank input also drops the reply target, so the next comment is not sent as a
                // reply.
                activity.replyToId = null;
            }
        }
        else
        {
            // rootHeight minus screenWidth is saved only when it differs from commentMax.
            if (activity.rootHeight - activity.screenWidth != activity.commentMax)
            {
                App.getPreferences().setKeyboardHeight(activity.rootHeight - activity.screenWidth);
            }
        }

        int[] location = new int[2];
        activity.inputEdit.getLocationOnScreen(location);
        int viewUp = location[1];
        // A replyPosition of 0 means no scroll is pending. The list scrolls by replyPosition minus
        // the input's top on screen over 1000 ms, and the reset stops the same scroll from
        // repeating on the next layout.
        if (0.0f != activity.replyPosition)
        {
            activity.commentList.smoothScrollBy(
                    (int) (activity.replyPosition - viewUp), 1000);
            activity.replyPosition = 0.0f;
        }
    }

}
