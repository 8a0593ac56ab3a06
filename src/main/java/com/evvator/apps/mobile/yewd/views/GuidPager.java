package com.evvator.apps.mobile.yewd.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvator.apps.mobile.yewd.R;

/**
 * ViewPager that holds the guide pages itself: one full-width image a page.
 */
public class GuidPager extends ViewPager {
    private final int[] pageImages = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    public GuidPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new GuidPagerAdapter());
    }

    public int getPageCount() {
        return pageImages.length;
    }

    class GuidPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager stretches its direct children to its own height, so the frame takes that
            // and the image keeps the height it sets itself.
            FrameLayout page = new FrameLayout(container.getContext());
            EVHeightFittedImage image = new EVHeightFittedImage(container.getContext());
            image.setImageResource(pageImages[position]);
            page.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
