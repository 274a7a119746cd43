/*
 * Empty final class with no fields or methods; it holds no state.
 */
package com.zensavel.android.core.coremodel.model.video;

public final class VideoDataKt {

}
