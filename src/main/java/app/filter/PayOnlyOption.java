/*
 * Filter sent as pay_only=true and labelled with the first_exclusive string. Its key is
 * "PayOnlyOptiontrue", and Factory.fromUrl returns it only when the parameter is exactly "true".
 */
package app.filter;

import android.content.Context;

import app.item.StringRes2;

import kotlin.jvm.internal.Intrinsics;

public final class PayOnlyOption extends FilterOption {
  public PayOnlyOption(Context context) {
    super(labelOf(context), "pay_only", "true", null);
  }

  private static String labelOf(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    String string = context.getString(StringRes2.first_exclusive);
    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.first_exclusive)");
    return string;
  }
}
