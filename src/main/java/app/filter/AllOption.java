package app.filter;

import android.content.Context;

import app.item.StringRes2;

import jk.s;

/**
 * Sets filter=all, which fromUrl checks first. Its key is "AllOptionall".
 */
public final class AllOption extends FilterOption {
  public AllOption(Context context) {
    super(labelOf(context), "filter", "all", null);
  }

  private static String labelOf(Context context) {
    s.f(context, "context");
    String string = context.getString(StringRes2.filter_all);
    s.e(string, "context.getString(R.string.filter_all)");
    return string;
  }
}
