/*
 * Creates a new OfflineNavigator on every invoke; the single shared INSTANCE is passed to a lazy
 * property, so each fragment gets one navigator.
 */
package com.zensavel.legacy.offline;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import navigator.OfflineNavigator;

final class NavigatorFactory extends Lambda implements Function0 {

    public static final NavigatorFactory INSTANCE = new NavigatorFactory();


    NavigatorFactory() {
        super(0);
    }

    @Override
    public final OfflineNavigator invoke() {
        return new OfflineNavigator();
    }
}
