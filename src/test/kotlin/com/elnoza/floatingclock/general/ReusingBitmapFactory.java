package com.elnoza.floatingclock.general;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import java.io.InputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * Android's BitmapFactory decodes into the bitmap given as options.inBitmap, which Fresco's decoder
 * relies on; Robolectric's (legacy graphics) decodes into a new one. This shadow hands the given
 * bitmap back, resized to the decoded image.
 */
@Implements(BitmapFactory.class)
public class ReusingBitmapFactory extends ShadowBitmapFactory {
    @Implementation
    protected static Bitmap decodeStream(InputStream stream, Rect outPadding, BitmapFactory.Options opts) {
        Bitmap decoded = ShadowBitmapFactory.decodeStream(stream, outPadding, opts);
        if (decoded == null || opts == null || opts.inBitmap == null) return decoded;
        opts.inBitmap.reconfigure(decoded.getWidth(), decoded.getHeight(), decoded.getConfig());
        return opts.inBitmap;
    }
}
