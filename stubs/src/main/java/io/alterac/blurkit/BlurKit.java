// Stand-in for BlurKit's BlurKit (BlurKit is not served): blur hands the bitmap back as it is.
package io.alterac.blurkit;

import android.graphics.Bitmap;

public class BlurKit {

    private static final BlurKit INSTANCE = new BlurKit();

    public static BlurKit getInstance() {
        return INSTANCE;
    }

    public Bitmap blur(Bitmap src, int radius) {
        return src;
    }
}
