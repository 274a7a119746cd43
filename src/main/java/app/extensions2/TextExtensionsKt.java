/*
 * Static text helpers that map a tab name to an icon resource and turn a string resource into
 * fully linked text.
 */
package app.extensions2;

import android.content.Context;
import android.text.SpannableString;

import app.resourceids.DrawableIds;

import app.text2.LinkSpan;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextExtensionsKt {
    public static final Integer toTabId(String str) {
        // Only "first" maps to an icon; any other value, including null, returns null.
        if (Intrinsics.areEqual(str, "first")) {
            return Integer.valueOf(DrawableIds.FIRST_TAB_ICON);
        }
        return null;
    }

    public static final SpannableString createLinkedText(String str, Context context, int i) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(i);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(textId)");
        SpannableString spannableString = new SpannableString(string);
        // The span covers the whole text with the receiver string passed to LinkSpan. 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not linked.
        spannableString.setSpan(new LinkSpan(context, str), 0, string.length(), 33);
        return spannableString;
    }
}
