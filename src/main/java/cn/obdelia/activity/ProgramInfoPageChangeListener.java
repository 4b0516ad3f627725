package cn.obdelia.activity;

import android.support.v4.view.ViewPager;

class ProgramInfoPageChangeListener implements ViewPager.f {
    final ProgramInfoActivity activity;

    ProgramInfoPageChangeListener(ProgramInfoActivity activity) {
        this.activity = activity;
    }

    public void a(int position, float offset, int offsetPixels) {
    }

    /**
     * Any call to a(int) clears the input text. The other callbacks do nothing.
     */
    public void a(int position) {
        this.activity.inputEditText.setText("");
    }

    public void b(int state) {
    }
}
