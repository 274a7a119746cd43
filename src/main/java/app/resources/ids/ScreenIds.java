/*
 * Four public static screen ids, held in non-final fields so they can be reassigned.
 */
package app.resources.ids;

public abstract class ScreenIds {
    public static int primaryId = 2131362795;
    public static int secondaryId = 2131362796;
    public static int tertiaryId = 2131362797;
    public static int quaternaryId = 2131362799;
}
