package app.chat2;

import ik.l_2;

import kotlin.jvm.internal.Lambda;

import ym.i;

/**
 * Keeps only mention matches with text, so zero-length matches add no empty spans.
 */
final class NonEmptyMatchFilter extends Lambda implements l_2 {
    public static final NonEmptyMatchFilter INSTANCE = new NonEmptyMatchFilter();

    NonEmptyMatchFilter() {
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
