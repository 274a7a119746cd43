package app.ui2;

import android.graphics.Color;

import com.zensavel.android.core.user.coreuser.data.UserData;
import com.zensavel.legacy.models.ChatDataColor;

public abstract class ChatColorsKt {
    private static final ChatDataColor defaultColor;

    static {
        // Arguments are alpha, red, green, blue, the same order the rgba parser passes its
        // captures.
        defaultColor = new ChatDataColor(1, 201, 55, 63);
    }

    public static final ChatDataColor getUserChatColor(UserData userData) {
        String userColor = userData.getAttributes().getPreferences().getUserColor();
        // Whitespace is stripped first, because the patterns below contain no spaces; "rgb(1, 2,
        // 3)" only matches as "rgb(1,2,3)".
        String str = new ym.k("\\s").f(userColor, "");
        ChatDataColor chatDataColor = null;
        // The "rgba" test must come first, since every "rgba..." string would also pass the "rgb"
        // test.
        if (ym.o_2.O(str, "rgba", false, 2, null)) {
            chatDataColor = parseRgbaColor(str);
        } else if (ym.o_2.O(str, "rgb", false, 2, null)) {
            chatDataColor = parseRgbColor(str);
        } else {
            try {
                // The alpha of a parsed color is dropped and fixed at 1. Any parse failure leaves
                // chatDataColor null, so the default is used.
                int colorInt = Color.parseColor(str);
                chatDataColor = new ChatDataColor(1, Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt));
            } catch (Exception e) {
                // Unparseable colors fall back to the default color.
            }
        }
        return chatDataColor == null ? defaultColor : chatDataColor;
    }

    private static final ChatDataColor parseRgbaColor(String str) {
        ym.i match = new ym.k("rgba\\((\\d+),(\\d+),(\\d+),(\\d+)\\)").d(str);
        // Expects the whole match plus four captured numbers. Alpha must be digits only, so "0.5"
        // fails and gives null.
        if (match != null && match.d().size() == 5) {
            return new ChatDataColor(Integer.parseInt((String) match.b().get(4)), Integer.parseInt((String) match.b().get(1)),
                    Integer.parseInt((String) match.b().get(2)), Integer.parseInt((String) match.b().get(3)));
        }
        return null;
    }

    private static final ChatDataColor parseRgbColor(String str) {
        ym.i match = new ym.k("rgb\\((\\d+),(\\d+),(\\d+)\\)").d(str);
        if (match != null && match.d().size() == 4) {
            return new ChatDataColor(1, Integer.parseInt((String) match.b().get(1)),
                    Integer.parseInt((String) match.b().get(2)), Integer.parseInt((String) match.b().get(3)));
        }
        return null;
    }

    public static final ChatDataColor getDefaultColor() {
        return defaultColor;
    }
}
