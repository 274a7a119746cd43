/*
 * Applies the sort the user picked in the sort dialog. It stores the choice on the fragment,
 * rewrites the fragment's relative URL from the base URL with that sort, and rebuilds the child
 * list fragment.
 */
package com.zensavel.legacy.content;

import app.filter.SortOption;
import app.net.HttpUrlUtils;

import kotlin.Unit;

import com.zensavel.android.core.coremodel.model.item.ItemType;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.HttpUrl;

final class SortOptionCallback extends Lambda implements Function1 {
    final UrlFilterFragment fragment;
    final ItemType type;
    final HttpUrl url;

    @Override
    public Object invoke(Object object) {
        onSortSelected((SortOption) object);
        return Unit.INSTANCE;
    }

    /**
     * The sort is stored first so that setupSort, which runs again inside applyFilteredFragment,
     * shows this choice instead of deriving one from the URL.
     */
    public final void onSortSelected(SortOption option) {
        Intrinsics.checkNotNullParameter(option, "option");
        UrlFilterFragment.setSelectedSort(fragment, option);
        HttpUrl httpUrlApplyTo = option.applyTo(url);
        UrlFilterFragment.setRelativeUrl(fragment, HttpUrlUtils.encodedPathAndQuery(httpUrlApplyTo));
        UrlFilterFragment.applyFilteredFragment(fragment, type);
    }

    SortOptionCallback(UrlFilterFragment fragment, HttpUrl url, ItemType itemType) {
        super(1);
        this.fragment = fragment;
        this.url = url;
        type = itemType;
    }
}
