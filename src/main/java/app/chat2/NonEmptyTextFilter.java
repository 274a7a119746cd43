/*
 * Keeps only non-empty regex matches. ChatMessageViewHolder applies it to highlight matches before
 * colouring them white.
 */
package app.chat2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.text.MatchResult;

final class NonEmptyTextFilter extends Lambda implements Function1 {
    public static final NonEmptyTextFilter INSTANCE = new NonEmptyTextFilter();

    NonEmptyTextFilter() {
        super(1);
    }

    public final Boolean invoke(MatchResult match) {
        return Boolean.valueOf(match.getValue().length() > 0);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((MatchResult) o);
    }
}
