/*
 * String rating values: "1" marks liked and "-1" not liked.
 */
package com.zensavel.legacy.models;

public final class RatingResponseKt {
    public static final String RATING_LIKED = "1";
    public static final String RATING_NOT_LIKED = "-1";
}
