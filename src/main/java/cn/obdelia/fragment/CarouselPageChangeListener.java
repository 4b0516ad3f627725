/*
 * Marks one carousel indicator dot as selected whenever the pager settles on a page; the scroll
 * callbacks do nothing.
 */
package cn.obdelia.fragment;

import android.support.v4.view.ViewPager;

class CarouselPageChangeListener implements ViewPager.OnPageChangeListener {
    final CarouselResponseHandler handler;

    final  int pageCount ;

    CarouselPageChangeListener(CarouselResponseHandler handler, int pageCount)
    {
        this.handler= handler;
        this.pageCount = pageCount;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        for (int i = 0; i < handler.fragment.indicatorLayout.getChildCount(); i++) {
            // Pager positions run far past the dot count, so the modulo maps them back onto the
            // dots: page 53 with five pages selects dot 3.
            boolean selected = i == arg0 % pageCount;
            handler.fragment.indicatorLayout.getChildAt(i).setSelected(selected);
        }
    }
}
