/*
 * Sets an ImageView's image resource from a nullable status code, using resource ids from
 * DimenIds. Only codes 2 and 8 also make the view visible. The result is false only for codes 1
 * and -1 when skipForceImageResourceOnError is set. setStatusImage$default sets that flag to false
 * when bit 4 of mask is set.
 */
package app.ui6;

import android.widget.ImageView;

import app.resources3.DimenIds;

public abstract class ImageViewExtensions {
  public static boolean setStatusImage$default(
      ImageView imageView,
      Integer num,
      String tag,
      boolean skipForceImageResourceOnError,
      int mask,
      Object obj) {

    // Only bit 4 of mask is read, and obj is ignored.
    if ((mask & 4) != 0) {
      skipForceImageResourceOnError = false;
    }

    return setStatusImage(imageView, num, tag, skipForceImageResourceOnError);
  }

  public static final boolean setStatusImage(ImageView imageView, Integer num, String tag, boolean skipForceImageResourceOnError) {
    // A null code shows dimenLargeMargin, the same image as code -4.
    if (num == null) {
      imageView.setImageResource(DimenIds.dimenLargeMargin);
      return true;
    } else {
      if (num == 2) {
        // 0 is View.VISIBLE.
        imageView.setVisibility(0);
        imageView.setImageResource(DimenIds.dimenTinyMargin);
        return true;
      } else if (num == -2) {
        return true;
      } else {
        if (num == 8) {
          imageView.setVisibility(0);
          imageView.setImageResource(DimenIds.dimenMediumMargin);
          return true;
        } else if (num == -3) {
          return true;
        } else if (num == 16) {
          return true;
        } else if ((num == 0)) {
            return true;
        } else if (num == -4) {
          imageView.setImageResource(DimenIds.dimenLargeMargin);
          return true;
        } else if ((num == 1)) {
          if (skipForceImageResourceOnError) {
            imageView.setImageResource(DimenIds.dimenSmallMargin);
          } else {
            imageView.setImageResource(DimenIds.dimenTinyMargin);
          }
          return !skipForceImageResourceOnError;
        } else if ((num == -1)) {
          if (skipForceImageResourceOnError) {
            imageView.setImageResource(DimenIds.dimenSmallMargin);
          } else {
            imageView.setImageResource(DimenIds.dimenTinyMargin);
          }
          return !skipForceImageResourceOnError;
        } else {
          return true;
        }
      }
    }
  }

}
