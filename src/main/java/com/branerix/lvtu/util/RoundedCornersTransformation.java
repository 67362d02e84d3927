/*
 * A Glide bitmap transformation that center-crops an image to the requested size and then paints
 * it into a bitmap of the same size with rounded corners. The corner radius is given in dp and
 * converted to pixels once, in the constructor. That pixel radius also goes into the disk cache
 * key, so images rounded with different radii are cached separately.
 */
package com.branerix.lvtu.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆角转换
 *
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private float radius = 0f;
    public RoundedCornersTransformation(Context context, int radius) {
        // Converts dp to pixels with the system display density; for example, 8 dp at density 2.0
        // gives 16 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {

        if (source == null) return null;

        // Takes a same-size ARGB_8888 bitmap from Glide's pool when one is available, otherwise
        // allocates a new one; the area outside the rounded rect is never painted.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // CLAMP would repeat edge pixels past the source, but the rect matches the source size
        // exactly, so only the source is painted; anti-aliasing smooths the curved edges.
        BitmapShader shader = new BitmapShader(source,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the class name plus the pixel radius, for example ending in
        // RoundedCornersTransformation16.0, so a different radius yields a different cache entry.
        messageDigest.update((getClass().getName() + radius).getBytes(CHARSET));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // The bitmap is first passed through TransformationUtils.centerCrop with the target size, and that
        // result is rounded.
        return roundBitmap(pool, TransformationUtils.centerCrop(pool, bitmap, outWidth, outHeight));
    }
}
