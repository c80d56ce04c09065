/*
 * Renders the layout and all of its children in grayscale. The constructor builds a Paint whose
 * color filter is a colour matrix with zero saturation. draw and dispatchDraw each render into an
 * offscreen layer that uses this paint, and restore composites that layer back through the filter.
 */
package com.alritro.sldjf.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * App的灰色化
 */

public class GrayFrameLayout extends FrameLayout {
    private Paint mPaint;

    public GrayFrameLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        mPaint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // A saturation of 0 maps each colour to its gray level.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        mPaint.setColorFilter(f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layer takes its bounds from the canvas (null), so everything drawn until restore is
        // filtered as a whole.
        canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }
}
