/*
 * Table from each ControlsVodView.PlayState ordinal to a case number (play 1, forward 2, backward
 * 3, pause 4). It is filled once when the class loads, and any state not listed keeps 0.
 */
package cn.obdelia.widget;

/* package */ class ControlsVodViewSwitchMap {
    /* synthetic */ static final int[] $SwitchMap$cn$readtv$widget$ControlsVodView$PlayState = new int[ControlsVodView.PlayState.values().length];
    static {
        // Each entry has its own guard: if a constant is missing at run time, NoSuchFieldError is
        // swallowed, that slot stays 0, and the other entries are still filled.
        try {
            $SwitchMap$cn$readtv$widget$ControlsVodView$PlayState[ControlsVodView.PlayState.play.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cn$readtv$widget$ControlsVodView$PlayState[ControlsVodView.PlayState.forward.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$cn$readtv$widget$ControlsVodView$PlayState[ControlsVodView.PlayState.backward.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$cn$readtv$widget$ControlsVodView$PlayState[ControlsVodView.PlayState.pause.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
    }
}
