/*
 * Models a sort order as one query parameter plus title and subtitle string resources. applyTo
 * writes the choice into a URL, and Factory.fromUrl recovers it by testing each entry of
 * SortOptions.getAllSorts(). getKey() identifies the choice for the sort dialog.
 */
package app.filter;

import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;

/**
 * List sort order choices
 */
public abstract class SortOption {
  public static final Factory Companion = new Factory(null);
  private final int titleResId;
  private final int subtitleResId;
  private final String paramName;
  private final String paramValue;

  private SortOption(int titleResId, int subtitleResId, String paramName, String paramValue) {
    this.titleResId = titleResId;
    this.subtitleResId = subtitleResId;
    this.paramName = paramName;
    this.paramValue = paramValue;
  }

  public final HttpUrl applyTo(HttpUrl httpUrl) {
    Intrinsics.checkNotNullParameter(httpUrl, "httpUrl");
    // Removing both sort parameter names first leaves exactly one sort. For example, OrderDescSort
    // applied to "?title_order=asc&page=2" gives "?page=2&order=desc".
    return httpUrl.newBuilder().removeAllQueryParameters("order").removeAllQueryParameters("title_order")
        .addQueryParameter(this.paramName, this.paramValue).build();
  }

  public final String getKey() {
    // The key is the class name alone, e.g. "TitleAscSort", because each subclass has a fixed
    // parameter pair.
    String simpleName = this.getClass().getSimpleName();
    Intrinsics.checkNotNullExpressionValue(simpleName, "this::class.java.simpleName");
    return simpleName;
  }

  public final int getTitleResId() {
    return this.titleResId;
  }

  public final String getParamName() {
    return this.paramName;
  }

  public final String getParamValue() {
    return this.paramValue;
  }

  public final int getSubtitleResId() {
    return this.subtitleResId;
  }

  public SortOption(int titleResId, int subtitleResId, String paramName, String paramValue, DefaultConstructorMarker $constructor_marker) {
    this(titleResId, subtitleResId, paramName, paramValue);
  }

  public static final class Factory {
    private Factory() {}

    public final SortOption fromUrl(HttpUrl httpUrl) {
      Intrinsics.checkNotNullParameter(httpUrl, "httpUrl");
      Iterator iterator = SortOptions.getAllSorts().iterator();

      Object match;
      while (true) {
        if (!iterator.hasNext()) {
          match = null;
          break;
        }

        Object element = iterator.next();
        SortOption it = (SortOption) element;
        // Sorts are tried in getAllSorts() order: OrderDesc, OrderAsc, TitleAsc, TitleDesc. A URL
        // carrying both order=asc and title_order=desc resolves to OrderAscSort, and a URL with
        // neither yields null.
        if (Intrinsics.areEqual(httpUrl.queryParameter(it.getParamName()), it.getParamValue())) {
          match = element;
          break;
        }
      }

      return (SortOption) match;
    }

    public Factory(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
