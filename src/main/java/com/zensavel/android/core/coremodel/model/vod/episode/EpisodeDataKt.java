/*
 * Empty holder class for the episode model package; it declares no members.
 */
package com.zensavel.android.core.coremodel.model.vod.episode;

public final class EpisodeDataKt {
}
