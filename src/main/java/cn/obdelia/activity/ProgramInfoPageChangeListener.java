package cn.obdelia.activity;

import android.support.v4.view.ViewPager;

class ProgramInfoPageChangeListener implements ViewPager.OnPageChangeListener {
    final ProgramInfoActivity activity;

    ProgramInfoPageChangeListener(ProgramInfoActivity activity) {
        this.activity = activity;
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    /**
     * Any call to onPageSelected(int) clears the input text. The other callbacks do nothing.
     */
    public void onPageSelected(int position) {
        this.activity.inputEditText.setText("");
    }

    public void onPageScrollStateChanged(int state) {
    }
}
