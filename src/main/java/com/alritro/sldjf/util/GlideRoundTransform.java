/*
 * Glide transformation that first center-crops the image to the requested size through CenterCrop,
 * then redraws the cropped bitmap onto a same-sized ARGB_8888 bitmap with its corners rounded by a
 * radius in pixels.
 */
package com.alritro.sldjf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dravetix.network.util.PublicUtil;

/**
 * 功能描述：glide 圆角显示图片
 */

public class GlideRoundTransform extends CenterCrop {
    /**
     * Corner radius in pixels; both constructors replace this 10 with a converted dp value.
     */
    private float radius = 10f;

    public GlideRoundTransform(Context context) {
        // Defaults the radius to 10 dp.
        this(context, 10);
    }

    public GlideRoundTransform(Context context, int dp) {
        super();
        this.radius = PublicUtil.dip2Px(context, dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        // Cropping runs first, so the rounded rectangle spans the final output size, e.g. 200x200
        // when outWidth and outHeight are both 200.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Reuses a pooled bitmap of the source's size when one is available, and allocates a new
        // one otherwise.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(),
                    source.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader maps source pixels to the same positions, so drawing the rounded rect
        // copies only the area inside the corners.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    public String getId() {
        // Combines the class name with the rounded radius, so different radii give different ids;
        // a radius of 27.5 ends the id with 28.
        return getClass().getName() + Math.round(radius);
    }
}
