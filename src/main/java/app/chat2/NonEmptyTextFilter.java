package app.chat2;

import ik.l_2;

import kotlin.jvm.internal.Lambda;

import ym.i;

/**
 * Keeps only highlight matches with at least one character before a colour span is added.
 */
final class NonEmptyTextFilter extends Lambda implements l_2 {
    public static final NonEmptyTextFilter INSTANCE = new NonEmptyTextFilter();

    NonEmptyTextFilter() {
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
