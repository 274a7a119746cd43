/*
 * The "show everything" filter. Its label comes from the filter_all string and it sets filter=all,
 * which getKey() turns into "AllOptionall".
 */
package app.filter;

import android.content.Context;

import app.item.StringRes2;

import kotlin.jvm.internal.Intrinsics;

public final class AllOption extends FilterOption {
  public AllOption(Context context) {
    super(labelOf(context), "filter", "all", null);
  }

  private static String labelOf(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    String string = context.getString(StringRes2.filter_all);
    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.filter_all)");
    return string;
  }
}
