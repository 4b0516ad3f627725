/*
 * Shows a check-in reward dialog from the server's CheckCoinInfo after validating the checked-day
 * count and streak length. When the checked days reach the streak length, the completed layout
 * shows the prize image and a button that opens the lottery screen through LotteryClickListener.
 * Otherwise the progress layout shows a big icon for the current day and colours the checked days
 * through updateCheckMarks. In that case PrizeImageLoadingListener attaches the prize image beside
 * its text, and after 700 ms LevelAnimationRunnable reveals the big check mark. The day row
 * alternates day icons and arrows, so a streak of n days uses 2n-1 views and n marks.
 */
package cn.obdelia.util;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.CheckCoinResponse;
import cn.obdelia.datamodel.CheckCoinInfo;
import cn.obdelia.widget.StyledDialog;

import totem.util.LogUtil;

/**
 * 签到获取奖品的弹窗及展示Helper
 */
public class CheckInDialogHelper {
    Context context;

    public CheckInDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Shows the first continuousDay marks, coloured for checked days and grey for the rest, and
     * the first 2n-1 day-row views. With hadCheckDayNum 2 and continuousDay 4, marks 0-1 are
     * coloured and 2-3 grey. Day views 0-6 are visible: indices 0-3 (day1, arrow, day2, arrow) use
     * coloured icons, so the arrow after the last checked day is coloured, and 4-6 use grey ones.
     */
    private static void updateCheckMarks(ImageView[] days, ImageView[] marks, Integer[] checkDayIcons, Integer[] checkDayIconsG, int hadCheckDayNum, int continuousDay) {
        for (int i = 0; i < continuousDay; i++) {
            marks[i].setVisibility(View.VISIBLE);
            if (i < hadCheckDayNum) {
                marks[i].setImageResource(R.drawable.icon_check_mark_small);
            } else {
                marks[i].setImageResource(R.drawable.icon_check_mark_small_g);
            }
        }
        for (int i = 0; i < continuousDay * 2 - 1; i++) {
            days[i].setVisibility(View.VISIBLE);
            if (i <= hadCheckDayNum * 2 - 1) {
                days[i].setImageResource(checkDayIcons[i]);
            } else {
                days[i].setImageResource(checkDayIconsG[i]);
            }
        }
    }

    public void showCheckDialog(CheckCoinResponse coinResponse) {

        // Eleven slots hold six day icons plus the five arrows between them.
        final ImageView[] days = new ImageView[11];

        final ImageView[] marks = new ImageView[6];

        // Even indices are day icons and odd ones arrows, matching the layout's child order.
        final Integer[] checkDayIcons = new Integer[]{R.drawable.icon_check_day_1,
                R.drawable.icon_check_irrow,
                R.drawable.icon_check_day_2,
                R.drawable.icon_check_irrow,
                R.drawable.icon_check_day_3,
                R.drawable.icon_check_irrow,
                R.drawable.icon_check_day_4,
                R.drawable.icon_check_irrow,
                R.drawable.icon_check_day_5,
                R.drawable.icon_check_irrow,
                R.drawable.icon_check_day_6,};

        final Integer[] checkDayIconsG = new Integer[]{R.drawable.icon_check_day_1_g,
                R.drawable.icon_check_irrow_g,
                R.drawable.icon_check_day_2_g,
                R.drawable.icon_check_irrow_g,
                R.drawable.icon_check_day_3_g,
                R.drawable.icon_check_irrow_g,
                R.drawable.icon_check_day_4_g,
                R.drawable.icon_check_irrow_g,
                R.drawable.icon_check_day_5_g,
                R.drawable.icon_check_irrow_g,
                R.drawable.icon_check_day_6_g,};

        // Used only when hadCheckDayNum is below a continuousDay of at most 6, so the index
        // hadCheckDayNum - 1 stays within 0..4.
        final Integer[] checkDayIconsBig = new Integer[]{R.drawable.icon_check_day_1_big,
                R.drawable.icon_check_day_2_big,
                R.drawable.icon_check_day_3_big,
                R.drawable.icon_check_day_4_big,
                R.drawable.icon_check_day_5_big};

        CheckCoinInfo coinInfo = coinResponse.getCheckCoinInfo();

        String continuousCheckDayMsg = coinInfo.getContinuousCheckMsg();
        String lotteryMsg = coinInfo.getTicketMsg();
        int hadCheckDayNum = coinInfo.getHadCheckDays();
        int continuousDay = coinInfo.getContinuousCheckDays();

        // This check keeps continuousDay within 1..6, which bounds the mark index at 5 and the day
        // index at 10 (2*6-1 views).
        if (hadCheckDayNum <= 0 || continuousDay <= 0 || continuousDay > 6) {
            LogUtil.e("check奖券", "返回数据不符合约定");
            return;
        }

        final StyledDialog dialog = new StyledDialog(context);
        dialog.getWindow().setWindowAnimations(R.style.popupwindow_check);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);


        // A reached or exceeded streak selects the completed layout.
        if (hadCheckDayNum >= continuousDay) {
            dialog.setContentView(R.layout.activity_check_dialog_done);
            LinearLayout dayLL = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_check_days);
            LinearLayout markLL = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_check_marks);
            ImageView dayBigIV = (ImageView) dialog.getWindow().findViewById(R.id.iv_check_lottery_big);
            TextView dayInfoTV = (TextView) dialog.getWindow().findViewById(R.id.tv_check_day_info);

            BaseActivity.imageLoader.displayImage(coinInfo.getImgUrl(), dayBigIV);

            dayInfoTV.setText(continuousCheckDayMsg);
            // Views are stored in layout child order, which gives the index mapping used for
            // visibility and icons.
            if (dayLL.getChildCount() > 0) {
                int dayNum = dayLL.getChildCount();
                for (int i = 0; i < dayNum; i++) {
                    days[i] = (ImageView) dayLL.getChildAt(i);
                }
            }
            if (markLL.getChildCount() > 0) {
                int dayNum = markLL.getChildCount();
                for (int i = 0; i < dayNum; i++) {
                    marks[i] = (ImageView) markLL.getChildAt(i);
                }
            }

            View contentView = dialog.getWindow().findViewById(R.id.btn_check_to_mylottery);
            contentView.setOnClickListener(new LotteryClickListener(this, dialog));
            // The completed layout only reveals the views; their icons come from the layout
            // itself.
            for (int i = 0; i < continuousDay; i++) {
                marks[i].setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < continuousDay * 2 - 1; i++) {
                days[i].setVisibility(View.VISIBLE);
            }
            dialog.show();
        } else {
            dialog.setContentView(R.layout.activity_check_dialog);

            TextView dayInfoTV = (TextView) dialog.getWindow().findViewById(R.id.tv_check_day_info);
            dayInfoTV.setText(continuousCheckDayMsg);

            TextView lotteryTV = (TextView) dialog.getWindow().findViewById(R.id.tv_check_prize_info);
            lotteryTV.setText(lotteryMsg);

            // loadImage is used instead of displayImage because the bitmap goes beside the text as
            // a compound drawable, not into an ImageView.
            BaseActivity.imageLoader.loadImage(coinInfo.getImgUrl(), new PrizeImageLoadingListener(this, lotteryTV));

            ImageView dayBigIV = (ImageView) dialog.getWindow().findViewById(R.id.iv_check_day_big);
            // For hadCheckDayNum 3, index 2 picks icon_check_day_3_big.
            dayBigIV.setImageResource(checkDayIconsBig[hadCheckDayNum - 1]);

            LinearLayout dayLL = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_check_days);
            LinearLayout markLL = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_check_marks);
            if (dayLL.getChildCount() > 0) {
                int dayNum = dayLL.getChildCount();
                for (int i = 0; i < dayNum; i++) {
                    days[i] = (ImageView) dayLL.getChildAt(i);
                }
            }
            if (markLL.getChildCount() > 0) {
                int dayNum = markLL.getChildCount();
                for (int i = 0; i < dayNum; i++) {
                    marks[i] = (ImageView) markLL.getChildAt(i);
                }
            }
            updateCheckMarks(days, marks, checkDayIcons, checkDayIconsG, hadCheckDayNum, continuousDay);

            dialog.show();
            ImageView markBigIV = (ImageView) dialog.getWindow().findViewById(R.id.iv_check_mark_big);
            // The cast assumes the layout gives this view a ClipDrawable; its level is what the
            // animation raises.
            final ClipDrawable markDrawable = (ClipDrawable) markBigIV.getDrawable();
            // new Handler() binds to the calling thread's looper, so the animation steps run on
            // that thread.
            final Handler handler = new Handler();
            if (dialog.isShowing()) {
                // The 700 ms delay lets the dialog's entry animation run before the mark starts
                // filling.
                handler.postDelayed(new LevelAnimationRunnable(this, markDrawable, handler), 700);
            }
        }
    }
}
