/*
 * Checks that the transformation crops to the requested size and clears the corners to
 * transparent, and that different radii give different disk cache keys.
 */
package com.branerix.lvtu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * NATIVE graphics makes Robolectric really draw into bitmaps, and the pixel checks depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedCornersTransformationTest {

    @Test
    public void cropsToSizeWithTransparentCorners() {
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        // A 40 by 20 red source cut to 20 by 20 with radius 8: the pixels at (0, 0) and (19, 19)
        // must have alpha 0, and the centre must stay opaque red.
        Bitmap result = new RoundedCornersTransformation(RuntimeEnvironment.getApplication(), 8)
                .transform(new BitmapPoolAdapter(), source, 20, 20);
        assertEquals(20, result.getWidth());
        assertEquals(20, result.getHeight());
        assertEquals(0, Color.alpha(result.getPixel(0, 0)));
        assertEquals(0, Color.alpha(result.getPixel(19, 19)));
        assertEquals(Color.RED, result.getPixel(10, 10));
    }

    @Test
    public void diskCacheKeyTellsRadiiApart() throws Exception {
        assertNotEquals(diskCacheKey(8), diskCacheKey(16));
    }

    private static String diskCacheKey(int radius) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        new RoundedCornersTransformation(RuntimeEnvironment.getApplication(), radius).updateDiskCacheKey(digest);
        // Arrays.toString compares the digest bytes by content; byte arrays compared directly
        // would only match when they are the same object.
        return Arrays.toString(digest.digest());
    }
}
