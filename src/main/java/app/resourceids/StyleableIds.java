/*
 * Holds a literal one-element int array, an int field set to zero, and the PersonalityView
 * styleable array with its personality entry from R.
 */
package app.resourceids;

import com.zensavel.app.R;

public abstract class StyleableIds {
    public static int[] styleable1 = {2130970033};
    public static int styleable2 = 0;

    public static int[] PersonalityView = R.styleable.PersonalityView;
    public static int PersonalityView_personality = R.styleable.PersonalityView_personality;
}
