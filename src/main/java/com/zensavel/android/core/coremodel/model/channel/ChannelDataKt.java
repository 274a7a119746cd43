/*
 * Declares an empty final class with no members.
 */
package com.zensavel.android.core.coremodel.model.channel;

public final class ChannelDataKt {
}
