package totem.widget.indicator;

/**
 * A pager adapter that also supplies an icon for each tab.
 */
public interface IconPagerAdapter {

    /**
     * Drawable resource id of the tab icon at index, 0 for none.
     */
    int getIconResId(int index);

    int getCount();
}
