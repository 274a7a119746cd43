/*
 * Exposes three literal numeric ids and the R.plurals.seasons reference as non-final static ints.
 */
package app.item;

public abstract class BoolRes
{
    public static int bool_2131820553 = 2131820553;

    public static int bool_2131820554 = 2131820554;

    public static int bool_2131820555 = 2131820555;

    public static int seasons = R.plurals.seasons;
}
