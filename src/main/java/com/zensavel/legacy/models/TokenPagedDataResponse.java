package com.zensavel.legacy.models;

import java.util.List;

/**
 * One page of items, with links and meta for token paging.
 */
public interface TokenPagedDataResponse<T> {
    List<T> getData();

    TokenPageLinks getLinks();

    TokenPageMeta getMeta();
}
