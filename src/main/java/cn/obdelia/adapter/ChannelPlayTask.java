/*
 * Posted by ProgramTouchListener after a channel switch. It reads that listener's row views,
 * program and position, and the adapter's shared state. Check type 1 starts the row's countdown
 * and playback. Check type 2 requests the coin right away. Any other type does nothing.
 */
package cn.obdelia.adapter;

import android.os.Handler;
import android.view.View;

import cn.obdelia.common.ChannelInfo;
import cn.obdelia.datamodel.Program;

/*
 * Starts the countdown or the coin request for the program after a channel switch.
 */
class ChannelPlayTask implements Runnable {

    final ProgramTouchListener owner;
    final ChannelInfo info;

    ChannelPlayTask(ProgramTouchListener owner, ChannelInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        // Hides the row content, shows the progress bar and sets a label such as "+5" for a check
        // coin of 5.
        if(owner.program.getCheckType() == 1) {
            owner.container.setVisibility(View.GONE);
            owner.progressBar.setVisibility(View.VISIBLE);
            owner.coinText.setText("+"+Integer.toString(owner.program.getCheckCoin()));
            // Stops any older handler registered for this position, so two loops never tick the
            // same row. The key is the position as a string, for example "3".
            Handler oldHandler = owner.owner.countDownHandlers.get(Integer.toString(owner.position));
            if (oldHandler != null) {
                oldHandler.removeMessages(0);
            }
            owner.owner.countDownHandlers.put(Integer.toString(owner.position), owner.handler);
            // Sends the first message 0, which starts CountDownHandler's polling loop.
            owner.handler.sendEmptyMessage(0);
            owner.owner.playChannel(info.getChannelId(), owner.owner.programs.get(owner.position).getProgramdId());
            // Recorded after playback starts, so later taps on this row are ignored by
            // ProgramTouchListener.
            owner.owner.playingPosition = owner.position;
        }else if(owner.program.getCheckType() == 2) {
            owner.owner.requestCheckCoin(owner.owner.programs.get(owner.position), owner.position);
        }
    }

}
