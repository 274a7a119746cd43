/*
 * Glide bitmap transformation that returns a downscaled, blurred copy of the input. The blur
 * strength and the scale are fixed per instance. Both settings go into the disk cache key, so
 * results from differently configured instances are cached apart.
 */
package app.feed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import io.alterac.blurkit.BlurKit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/**
 * Glide transformation that shrinks the bitmap by scale and blurs the smaller copy with
 * BlurKit.
 */
public final class BlurTransformation extends BitmapTransformation {

    /**
     * Blur strength, passed straight to BlurKit.
     */
    private final int blurFactor;
    /**
     * Fraction applied to the requested target size; 0.3 on a 1000x600 target gives a 300x180
     * bitmap before blurring.
     */
    private final float scale;

    public BlurTransformation(int blurFactor, float scale) {
        this.blurFactor = blurFactor;
        this.scale = scale;
    }

    public BlurTransformation() {
        this(0, 0F, 3, null);
    }

    // Defaults: blur factor 25, scale 0.3.
    public BlurTransformation(int blurFactor, float scale, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 of defaultsMask replaces blurFactor and bit 2 replaces scale. The no-argument
        // constructor passes 3, so it takes both defaults.
        this((defaultsMask & 1) != 0 ? 25 : blurFactor, (defaultsMask & 2) != 0 ? 0.3F : scale);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        Intrinsics.checkNotNullParameter(messageDigest, "messageDigest");
        byte[] bytes = "blur transformation".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        messageDigest.update(bytes);
        // The settings are hashed as text after the fixed label, for example "25:0.3" for the
        // defaults.
        messageDigest.update((this.blurFactor + ":" + this.scale).getBytes(Charsets.UTF_8));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int width, int height) {
        Intrinsics.checkNotNullParameter(pool, "pool");
        Intrinsics.checkNotNullParameter(toTransform, "toTransform");
        // The size comes from the requested width and height, not from the source bitmap, and each
        // product is truncated to an int.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(toTransform, (int) (width * this.scale), (int) (height * this.scale), true);
        Canvas canvas = new Canvas(scaledBitmap);
        Matrix matrix = new Matrix();
        float f = this.scale;
        matrix.preScale(f, f);
        canvas.setMatrix(matrix);
        // The result comes from BlurKit, not from pool.
        Bitmap transformedBitmap = BlurKit.getInstance().blur(scaledBitmap, this.blurFactor);
        Intrinsics.checkNotNullExpressionValue(transformedBitmap, "getInstance().blur(bitmap, blurFactor)");
        return transformedBitmap;
    }
}
