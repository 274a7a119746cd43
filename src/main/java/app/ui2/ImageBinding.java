/*
 * Binds images from an item's included image data into ImageViews with Glide. bindImageWithText
 * pairs an image with a caption: the caption is set first, then hidden once the thumbnail loads,
 * or the image view is hidden if loading fails. bindImage sets either the placeholder drawable or
 * a thumbnail request, which can be upgraded to the large rendition. The $default bridge fills
 * omitted optional arguments before delegating.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zensavel.android.core.coremodel.model.image.ImageData;
import com.zensavel.android.core.coremodel.model.image.ImageIncludedData;

import image.extensions.ImageIncludedDataExtensions;

import kotlin.jvm.internal.Intrinsics;

import resourceid.DrawableIds;

public abstract class ImageBinding {
    public static final void bindImageWithText(final ImageIncludedData imageIncludedData, final Context context, final ImageView imageView, final String imageType, final TextView textView, final String text) {
        Intrinsics.checkNotNullParameter(imageIncludedData, "<this>");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(imageType, "imageType");
        Intrinsics.checkNotNullParameter(textView, "textView");
        ImageData imageInstance = ImageIncludedDataExtensions.findImageWithDefaults$default(imageIncludedData, imageType, null,
                false, 2, null);
        // Text is set before any image lookup, so the caption is in place even when the method
        // returns early.
        ItemViewBinder.setTextOrHide(textView, text);
        // On this early return the image view's visibility is left as it was.
        if (context == null || imageInstance == null) {
            return;
        }
        // 0 is View.VISIBLE; the view is shown while the request runs.
        imageView.setVisibility(0);
        Glide.with(context).load(imageInstance.getAttributes().getThumb()).listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                imageView.setVisibility(8);
                ItemViewBinder.setTextOrHide(textView, text);
                // Returning false lets Glide still apply its own failure handling to the target.
                return false;
            }

            public boolean onImageReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                imageView.setVisibility(0);
                // 8 is View.GONE, so once the thumbnail is ready only the image remains.
                textView.setVisibility(8);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // Bridges the untyped listener callback to onImageReady by casting the resource to
                // Drawable.
                return onImageReady((Drawable) resource, model, target, dataSource, isFirstResource);
            }
        }).into(imageView);
    }

    public static final void bindImage(final ImageIncludedData imageIncludedData, final Context context, final ImageView imageView, final String primaryImageType, final String secondaryImageType,
            final boolean withLarge) {
        Intrinsics.checkNotNullParameter(imageIncludedData, "<this>");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(primaryImageType, "primaryImageType");
        ImageData imageInstance = ImageIncludedDataExtensions.findImageWithDefaults$default(imageIncludedData, primaryImageType, secondaryImageType,
                false, 4, null);
        // Without a context or a matching image the placeholder is set directly with no Glide
        // request; otherwise, with withLarge set, the large rendition is requested with the
        // thumbnail request as its thumbnail, so the small image can show first.
        if (context == null || imageInstance == null) {
            imageView.setImageResource(DrawableIds.placeholderImage);
        } else {
            (withLarge ? Glide.with(context).load(imageInstance.getAttributes().getLarge()).thumbnail(Glide.with(context).load(imageInstance.getAttributes().getThumb())) : Glide.with(context).load(imageInstance.getAttributes().getThumb()))
                    .apply(new RequestOptions().placeholder(DrawableIds.placeholderImage))
                    .into(imageView);
        }
    }

    public static void bindImage$default(ImageIncludedData imageIncludedData, Context context, ImageView imageView, String primaryImageType, String secondaryImageType, boolean withLarge, int mask, Object marker) {
        // Bit 8 of mask resets secondaryImageType to null and bit 16 resets withLarge to false;
        // other arguments pass through unchanged.
        if ((mask & 8) != 0) {
            secondaryImageType = null;
        }
        if ((mask & 16) != 0) {
            withLarge = false;
        }
        bindImage(imageIncludedData, context, imageView, primaryImageType, secondaryImageType, withLarge);
    }
}
