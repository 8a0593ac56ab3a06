/*
 * Sets the view's height so the drawable keeps its aspect ratio at the view's current width, then
 * stretches the image to fill that size.
 */
package com.evvator.apps.mobile.yewd.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class EVHeightFittedImage extends ImageView {
    private boolean mIsInited = false;
    public EVHeightFittedImage(Context context) {
        super(context);
    }

    public EVHeightFittedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EVHeightFittedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override protected void onDraw(Canvas canvas) {
        // The first draw only resizes the view and posts a redraw, drawing nothing itself. Every
        // later draw is the normal ImageView draw.
        if (!mIsInited) {
            mIsInited = true;
            Rect drawableRect = getDrawable().getBounds();
            int imageWidth = getWidth();
            // Example: drawable bounds of 400 by 300 with a view width of 1080 give 300 * 1080 /
            // 400 = 810. Integer division truncates any fraction.
            int imageHeight = (drawableRect.bottom - drawableRect.top) * imageWidth / (drawableRect.right - drawableRect.left);

            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = imageHeight;
            setLayoutParams(lp);
            setScaleType(ImageView.ScaleType.FIT_XY);
            postInvalidate();
        } else {
            super.onDraw(canvas);
        }

    }
}
