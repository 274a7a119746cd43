/*
 * Turns a user's stored chat color string into a ChatDataColor, with a fixed default for anything
 * it cannot read. Whitespace is stripped first. The string is then routed to the rgba parser, the
 * rgb parser or Android's Color.parseColor. Any string none of them can read leaves the result
 * null, and that null becomes the default. In the rgba path the first constructor argument
 * receives the alpha value, followed by red, green and blue.
 */
package app.ui2;

import android.graphics.Color;

import com.zensavel.android.core.user.coreuser.data.UserData;
import com.zensavel.legacy.models.ChatDataColor;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class ChatColorsKt {
    private static final ChatDataColor defaultColor;

    static {
        defaultColor = new ChatDataColor(1, 201, 55, 63);
    }

    public static final ChatDataColor getUserChatColor(UserData userData) {
        String userColor = userData.getAttributes().getPreferences().getUserColor();
        String str = new Regex("\\s").replace(userColor, "");
        ChatDataColor chatDataColor = null;
        // "rgba" must be tested before "rgb" because every rgba string also starts with "rgb".
        // Example: " rgb(10, 20, 30) " is first reduced to "rgb(10,20,30)" and then takes the rgb
        // branch.
        if (StringsKt.startsWith(str, "rgba", false)) {
            chatDataColor = parseRgbaColor(str);
        } else if (StringsKt.startsWith(str, "rgb", false)) {
            chatDataColor = parseRgbColor(str);
        } else {
            try {
                int colorInt = Color.parseColor(str);
                // Hex strings and color names get the same first argument of 1 as the rgb path.
                chatDataColor = new ChatDataColor(1, Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt));
            } catch (Exception e) {
                // Unparseable colors fall back to the default color.
            }
        }
        return chatDataColor == null ? defaultColor : chatDataColor;
    }

    private static final ChatDataColor parseRgbaColor(String str) {
        // Every component must be a whole number, so "rgba(1,2,3,0.5)" does not match and the
        // caller falls back to the default. A size of 5 counts group 0 plus the four captures.
        MatchResult match = new Regex("rgba\\((\\d+),(\\d+),(\\d+),(\\d+)\\)").matchEntire(str);
        if (match != null && match.getGroups().size() == 5) {
            return new ChatDataColor(Integer.parseInt((String) match.getGroupValues().get(4)), Integer.parseInt((String) match.getGroupValues().get(1)),
                    Integer.parseInt((String) match.getGroupValues().get(2)), Integer.parseInt((String) match.getGroupValues().get(3)));
        }
        return null;
    }

    private static final ChatDataColor parseRgbColor(String str) {
        MatchResult match = new Regex("rgb\\((\\d+),(\\d+),(\\d+)\\)").matchEntire(str);
        // A size of 4 counts the whole match plus the three captures.
        if (match != null && match.getGroups().size() == 4) {
            return new ChatDataColor(1, Integer.parseInt((String) match.getGroupValues().get(1)),
                    Integer.parseInt((String) match.getGroupValues().get(2)), Integer.parseInt((String) match.getGroupValues().get(3)));
        }
        return null;
    }

    public static final ChatDataColor getDefaultColor() {
        return defaultColor;
    }
}
