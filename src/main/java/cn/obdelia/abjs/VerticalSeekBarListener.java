/*
 * Seek callbacks for ProgramInfoOldActivity's VerticalSeekBarEx. Both the start and stop handlers
 * have empty bodies, so dragging that bar triggers nothing here.
 */
package cn.obdelia.abjs;

import cn.obdelia.widget.VerticalSeekBarEx;

class VerticalSeekBarListener implements VerticalSeekBarEx.SeekListener {

    VerticalSeekBarListener(ProgramInfoOldActivity activity) {
        this.activity = activity;
    }

    final ProgramInfoOldActivity activity;

    /**
     * 开始拖动。
     *
     * @param seekBarEx seek bar
     */
    @Override
    public void onSeekStart(VerticalSeekBarEx seekBarEx) {

    }

    /**
     * 停止拖动。
     *
     * @param seekBarEx seek bar
     */
    @Override
    public void onSeekStop(VerticalSeekBarEx seekBarEx) {

    }
}
