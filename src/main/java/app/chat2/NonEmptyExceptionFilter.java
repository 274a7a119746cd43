/*
 * Sequence filter that keeps only regex matches with a non-empty value. ExceptionViewHolder uses
 * it so zero-length highlight matches do not become empty spans.
 */
package app.chat2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.text.MatchResult;

final class NonEmptyExceptionFilter extends Lambda implements Function1 {
    public static final NonEmptyExceptionFilter INSTANCE = new NonEmptyExceptionFilter();

    NonEmptyExceptionFilter() {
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
