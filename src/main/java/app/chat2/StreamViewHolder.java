package app.chat2;

import android.graphics.Color;
import android.view.View;

import kotlin.text.Regex;

/**
 * Helpers of the chat rows: the mention and highlight patterns, badge visibility and the author's
 * colour.
 */
public final class StreamViewHolder {
    private static final Regex MENTION = new Regex("@[\\w.-]+");
    private static final Regex HIGHLIGHT = new Regex("@[\\w.-]+|^/\\w+");

    private StreamViewHolder() {
    }

    /** An "@name" in a message. */
    public static Regex mentionRegex() {
        return MENTION;
    }

    /** Mentions, and a command at the start of a line, shown in white. */
    public static Regex highlightRegex() {
        return HIGHLIGHT;
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The colour of "#rrggbb" and the other forms Color.parseColor reads; null for anything else. */
    public static Integer parseColorOrNull(String color) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
