package com.zensavel.android.core.coreapi.data.page;

import java.util.List;

/**
 * One page of T items, with counts that span the whole result set.
 */
public interface PagedDataResponse<T> {
    int getPage();

    int getTotalPages();

    long getTotalResults();

    List<T> getData();
}
