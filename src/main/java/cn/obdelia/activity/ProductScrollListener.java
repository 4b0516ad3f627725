/*
 * Pull-to-load callback for the product scroll view; each loadMore call loads the buyer name list
 * for the activity's current productId.
 */
package cn.obdelia.activity;

import cn.obdelia.widget.MyProductScrollView;

class ProductScrollListener implements MyProductScrollView.OnPullRefreshListener
{
    
    final ProductDetailActivity activity;
    
    ProductScrollListener( final ProductDetailActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void loadMore()
    {
        activity.loadBuyNameList( activity.productId );
    }
    
}
