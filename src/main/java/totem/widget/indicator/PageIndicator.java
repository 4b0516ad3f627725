package totem.widget.indicator;

import android.support.v4.view.ViewPager;

/**
 * A page indicator bound to a ViewPager; it follows the pager's page changes.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Binds the indicator to the pager, which must already have its adapter.
     */
    void setViewPager(ViewPager view);

    /**
     * Rebuilds the indicator from the pager's adapter after its pages changed.
     */
    void notifyDataSetChanged();
}
