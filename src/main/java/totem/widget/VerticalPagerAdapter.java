package totem.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

/**
 * Supplies the pages of a VerticalViewPager. A page is any object the adapter returns from
 * instantiateItem (usually the page view itself, which it adds to the container); the pager keeps
 * the pages next to the current one and asks the adapter to destroy the others.
 */
public abstract class VerticalPagerAdapter {

    /** getItemPosition: the page keeps its position. */
    public static final int POSITION_UNCHANGED = -1;
    /** getItemPosition: the page is no longer in the data and is destroyed. */
    public static final int POSITION_NONE = -2;

    private final DataSetObservable observable = new DataSetObservable();

    /**
     * Number of pages.
     */
    public abstract int getCount();

    /**
     * Called before the pager adds or removes pages.
     */
    public void startUpdate(View container) {
    }

    /**
     * Creates the page for position, adds its view to container and returns the page object.
     */
    public Object instantiateItem(View container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /**
     * Removes the page from container.
     */
    public void destroyItem(View container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /**
     * Called after the pager has added or removed pages.
     */
    public void finishUpdate(View container) {
    }

    /**
     * True when view is the view of the page object.
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * New position of a page after notifyDataSetChanged, or POSITION_UNCHANGED / POSITION_NONE.
     */
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    /**
     * Tells the pager that the data changed.
     */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
