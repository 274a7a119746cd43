package app.chat2;

import ik.l_2;

import kotlin.jvm.internal.Lambda;

import ym.i;

/**
 * Drops zero-length highlight matches in notification rows, so each colour span covers at least
 * one character.
 */
final class NonEmptyExceptionFilter extends Lambda implements l_2 {
    public static final NonEmptyExceptionFilter INSTANCE = new NonEmptyExceptionFilter();

    NonEmptyExceptionFilter() {
        super(1);
    }

    public final Boolean invoke(i match) {
        return Boolean.valueOf(match.getValue().length() > 0);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((i) o);
    }
}
