/*
 * Keeps only non-empty regex matches. ChatMessageViewHolder applies it to mention matches before
 * checking their length and styling them.
 */
package app.chat2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.text.MatchResult;

final class NonEmptyMatchFilter extends Lambda implements Function1 {
    public static final NonEmptyMatchFilter INSTANCE = new NonEmptyMatchFilter();

    NonEmptyMatchFilter() {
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
