/*
 * Empty final class with no fields or methods; it holds no state.
 */
package com.zensavel.android.core.coremodel.model.vod;

public final class VODDataKt {

}
