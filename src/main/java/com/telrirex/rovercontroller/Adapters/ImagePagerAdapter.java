/*
 * Supplies slideshow pages as ImageViews built on demand from a list of drawable ids. In
 * infinite-loop mode the pager is told there are Integer.MAX_VALUE pages and each position wraps
 * onto the list, so the slides repeat; otherwise the count is the list size.
 */
package com.telrirex.rovercontroller.Adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.trinea.android.common.util.ListUtils;

import java.util.List;

/**
 * Pager adapter for the slideshow. In an infinite loop the count is Integer.MAX_VALUE and
 * position i shows slide i modulo the number of slides.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private List<Integer> imageIdList;
    private boolean isInfiniteLoop = false;

    public ImagePagerAdapter(Context context, List<Integer> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
    }

    @Override
    public int getCount() {
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(imageIdList);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity is the whole
        // test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Wraps the position: with 6 slides, position 13 shows slide 13 % 6 = 1, the second one.
        imageView.setImageResource(imageIdList.get(position % ListUtils.getSize(imageIdList)));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
