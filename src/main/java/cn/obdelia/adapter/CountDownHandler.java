/*
 * Polls the shared CountdownTimer through message 0, redrawing one row's progress bar. It
 * reschedules itself every 100 ms until the timer is stopped or reset. When stopped, it restores
 * the row, clears the bar and resets the adapter's playing state. When reset with check type 1, it
 * credits the coin: if the row is visible and auto-scroll is on, it animates the coin view toward
 * the tab. Otherwise it plays a sound, drops this handler from countDownHandlers and requests the
 * coin directly.
 */
package cn.obdelia.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.datamodel.Program;
import cn.obdelia.util.CountdownTimer;
import cn.obdelia.widget.CountDownProgressBar;

/**
 * Updates a program's countdown progress bar and hands out the coin reward when it completes.
 * 
 */
class CountDownHandler extends Handler {
    final HomePageAdapter owner;
    final CountDownProgressBar progressBar;
    final RelativeLayout container;
    final Program program;
    final LinearLayout layout;
    final int position;  
    final RelativeLayout coinLayout;

    CountDownHandler(HomePageAdapter owner, CountDownProgressBar progressBar, RelativeLayout container, Program program, LinearLayout layout, int position, RelativeLayout coinLayout) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.container = container;
        this.program = program;
        this.layout = layout;
        this.position = position;
        this.coinLayout = coinLayout;
    }

    @Override
    public void handleMessage(Message msg) {
        if (CountdownTimer.getInstance().isStopped()) {
            // Restores the row only when playingPosition is inside the visible range shifted down
            // by 2. For example, with rows 5 to 12 visible, playingPosition must be between 3 and
            // 10.
            if(owner.playingPosition >= owner.listView.getFirstVisiblePosition() - 2 && owner.playingPosition <= owner.listView.getLastVisiblePosition() -2) {
                progressBar.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                if(program.getCheckType() == 1) {
                    layout.setVisibility(View.VISIBLE);
                }else if(program.getCheckType() == 2) {
                }
            }
            
            
            // Runs whether or not the row was restored, so the bar's number and angle are reset in
            // both cases.
            progressBar.setCurrentNumber(CountdownTimer.getInstance().getRemainingSeconds());
            progressBar.setAngle(0);
            progressBar.invalidate();
            // Drops any tick already queued, which ends the loop.
            removeMessages(0);
            owner.resetPlaying();
        } else {
            progressBar.setCurrentNumber(CountdownTimer.getInstance().getRemainingSeconds());
            progressBar.setAngle(CountdownTimer.getInstance().getRotation());
            progressBar.invalidate();
            // Only this branch and the stopped branch leave without rescheduling. For check type 2
            // it just hides the bar.
            if (CountdownTimer.getInstance().isReset()) {


                progressBar.setVisibility(View.GONE);
                
                if(program.getCheckType() == 1) {
                    layout.setVisibility(View.GONE);

                    // The coin text is set before either branch, so the coin view shows the amount
                    // whether it is animated or hidden.
                    owner.activity.setCoinText("" + program.getCheckCoin());
                
                
                    TextView coinView = owner.activity.getCoinView();
                    // For example, with rows 5 to 12 visible, positions 3 to 11 qualify, and
                    // autoScroll must also be true.
                    if(position + 2 >= owner.listView.getFirstVisiblePosition() && position < owner.listView.getLastVisiblePosition() && owner.autoScroll ) {
                        owner.measurePositions(coinLayout, coinView);
                        owner.placeView(coinView);
                        owner.animateToTable(coinView, container, position, program);
                    }else {
                        owner.playSound();
                        coinView.setVisibility(View.GONE); 
                        container.setVisibility(View.VISIBLE);
                        owner.updateHandler.sendEmptyMessageDelayed(0, 100);

                        // Uses the same string-of-position key that ChannelPlayTask registers
                        // under.
                        owner.countDownHandlers.remove(position + "");
                        
                        // In this branch the coin request is made here. The animation branch does
                        // not call it in this method.
                        owner.requestCheckCoin(program, position);
                    }
                    
                    // Runs for check type 1 on either branch.
                    owner.resetPlaying();
                }
                
                
            } else {
                sendEmptyMessageDelayed(0, 100);
            }
        }
    }

}
