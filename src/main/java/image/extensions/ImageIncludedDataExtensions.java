/*
 * Picks one image from an image-bearing object by its image type. A primary-type match wins at
 * once; failing that, the last secondary-type match is used, then optionally the first image, and
 * otherwise null. The mask-taking variants fill in defaults for the optional arguments before
 * delegating to findImage.
 */
package image.extensions;

import com.zensavel.android.core.coremodel.model.image.ImageData;
import com.zensavel.android.core.coremodel.model.image.ImageIncludedData;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class ImageIncludedDataExtensions {
	public static final ImageData findImage(ImageIncludedData receiver, String primaryType, String secondaryType, boolean defaultToFirst) {
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		Intrinsics.checkNotNullParameter(primaryType, "primaryType");

		ImageData result = null;
		List<ImageData> images = receiver.getImages();
		if (images != null) {
			for (ImageData next : images) {
				// The first primary match returns immediately, so any secondary match seen earlier
				// is discarded: for types [b, a] with primary a and secondary b, the a image is
				// returned.
				if (Intrinsics.areEqual(next.getAttributes().getImageType(), primaryType)) {
					return next;
				} else if (Intrinsics.areEqual(next.getAttributes().getImageType(), secondaryType)) {
					// This keeps overwriting, so of several secondary matches the last one in list
					// order is kept.
					result = next;
				}
			}
		}

		ImageData imageData = result;
		if (imageData != null) {
			return imageData;
		}

		List<ImageData> images2 = receiver.getImages();
		// A null or empty list yields null even when defaultToFirst is true.
		if (images2 != null && defaultToFirst && !images2.isEmpty()) {
			return images2.get(0);
		}

		return null;
	}

	public static ImageData findImage$default(ImageIncludedData receiver, String primaryType, String secondaryType, boolean defaultToFirst, int i, Object obj) {
		// Bit 2 of the mask sets secondaryType to null and bit 4 forces defaultToFirst to true,
		// and the last argument is never read. Mask 6 with primary "x" therefore searches only for
		// "x" and falls back to the first image.
		if ((i & 2) != 0) {
			secondaryType = null;
		}
		if ((i & 4) != 0) {
			defaultToFirst = true;
		}
		return findImage(receiver, primaryType, secondaryType, defaultToFirst);
	}

	// The name callers use for findImage with its default mask and marker.
	public static ImageData findImageWithDefaults(ImageIncludedData receiver, String primaryType, String secondaryType, boolean defaultToFirst, int i, Object obj) {
		return findImage$default(receiver, primaryType, secondaryType, defaultToFirst, i, obj);
	}

	public static ImageData findImageWithDefaults$default(ImageIncludedData receiver, String primaryType, String secondaryType, boolean defaultToFirst, int i, Object obj) {
		return findImage$default(receiver, primaryType, secondaryType, defaultToFirst, i, obj);
	}
}
