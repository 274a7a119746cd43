/*
 * Declares an empty final class with no members.
 */
package com.zensavel.android.core.coremodel.model.feedentry;

public final class FeedEntryDataKt {
}
