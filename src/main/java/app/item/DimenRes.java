/*
 * Exposes one literal numeric id as a non-final static int.
 */
package app.item;

public abstract class DimenRes
{
    public static int dimen_2131166205 = 2131166205;
}
