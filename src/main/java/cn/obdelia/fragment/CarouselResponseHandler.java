/*
 * Handles the carousel-diagram HTTP response for the current-program fragment by parsing the JSON
 * body and rebuilding the fragment's banner adapter, indicator dots and auto-scroll flag. With
 * several diagrams the pager gets one dot per diagram and a listener that keeps the dots in step.
 * With exactly one diagram, auto-scroll is stopped. With none, a single placeholder image is
 * shown. A parse failure or a non-success response leaves the banner as it was.
 */
package cn.obdelia.fragment;

import android.view.View;
import android.widget.LinearLayout;

import cn.obdelia.R;
import cn.obdelia.adapter.CarouselPagerAdapter;
import cn.obdelia.common.net.CarouselDiagramResponse;
import cn.obdelia.datamodel.CarouselDiagram;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.DensityUtil;

class CarouselResponseHandler extends  AsyncHttpResponseHandler {
    final CurrentProgramFragment fragment;

    CarouselResponseHandler(CurrentProgramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String arg0) {
        super.onSuccess(arg0);

        // Stays null when parsing throws, which skips every banner update below.
        CarouselDiagramResponse response = null;
        try {
            response = JSON.parseObject(arg0, CarouselDiagramResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response != null) {
            boolean result = response.isSuccess();
            try {
                if (result) {
                    // If the response carries no diagram list, size() throws and the outer catch
                    // leaves the banner unchanged.
                    int count = response.getCarouselDiagrams().size();
                    // This fresh, emptied adapter is the one the empty-list branch below fills
                    // with a placeholder.
                    fragment.bannerAdapter = new CarouselPagerAdapter(fragment.getChildFragmentManager());
                    fragment.bannerAdapter.getDiagrams().clear();
                    if (count > 0) {
                        fragment.bannerAdapter = new CarouselPagerAdapter(fragment.getChildFragmentManager());
                        fragment.bannerAdapter.getDiagrams().clear();
                        fragment.bannerAdapter.getDiagrams().addAll(response.getCarouselDiagrams());
                        fragment.bannerPager.setAdapter(fragment.bannerAdapter);
                        // The listener gets the count so it can map pager positions onto dot
                        // indexes.
                        fragment.bannerPager.setOnPageChangeListener(new CarouselPageChangeListener(this, count));

                        fragment.indicatorLayout.removeAllViews();
                        // A single diagram gets no dots, since there is nothing to switch between.
                        if (count > 1) {
                            for (int i = 0; i < count; i++) {
                                View view = new View(fragment.getActivity());
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        DensityUtil.dip2px(4), DensityUtil.dip2px(4));
                                // These margins are raw pixels, unlike the dip-converted 4-dip dot
                                // size.
                                params.leftMargin = 6;
                                params.rightMargin = 6;
                                view.setLayoutParams(params);
                                view.setBackgroundResource(R.drawable.selector_oval_indicator);

                                // The first dot starts selected to match the starting position set
                                // below, which is a multiple of count.
                                if (i == 0)
                                    view.setSelected(true);
                                fragment.indicatorLayout.addView(view);
                            }
                        }

                        // bannerActive records whether the banner should keep auto-scrolling; with
                        // one diagram scrolling is stopped outright.
                        if (count > 1) {
                            fragment.bannerActive = true;
                        } else {
                            fragment.bannerActive = false;
                            fragment.bannerPager.stopAutoScroll();
                        }

                        fragment.bannerPager.setAdapter(fragment.bannerAdapter);
                        // Starting at count*25 lines up with the first dot: 4 diagrams start at
                        // position 100, and 100 % 4 = 0.
                        fragment.bannerPager.setCurrentItem(count * 25);
                    } else {
                        // No diagrams: show one placeholder drawable, stop scrolling, remove the
                        // dots and drop the page listener so no dot updates run.
                        CarouselDiagram d = new CarouselDiagram();
                        d.setImgUrl("drawable://2130837515");
                        fragment.bannerAdapter.getDiagrams().add(d);
                        fragment.bannerPager.stopAutoScroll();
                        fragment.bannerActive = false;
                        fragment.indicatorLayout.removeAllViews();
                        fragment.bannerPager.setOnPageChangeListener(null);
                        fragment.bannerPager.setAdapter(fragment.bannerAdapter);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
