/*
 * Looks up the CastCode whose code equals the given integer, or returns null when no case matches.
 */
package app.cast2;

import cast.CastCode;

public final class RepeatModeKt
{

    public static final CastCode toRepeatMode(int i)
    {
        // Candidates are checked in the order Zero, One, Four, Five, Two, Three, and the first
        // whose getCode equals i is returned. If two cases shared a code, the one earlier in this
        // order would win.
        boolean isZero = i == CastCode.Zero.INSTANCE.getCode();

        CastCode castCode = CastCode.Zero.INSTANCE;
        if (!isZero)
        {
            castCode = CastCode.One.INSTANCE;
            if (i != castCode.getCode())
            {
                castCode = CastCode.Four.INSTANCE;
                if (i != castCode.getCode())
                {
                    castCode = CastCode.Five.INSTANCE;
                    if (i != castCode.getCode())
                    {
                        castCode = CastCode.Two.INSTANCE;
                        if (i != castCode.getCode())
                        {
                            castCode = CastCode.Three.INSTANCE;
                            if (i != castCode.getCode())
                            {
                                // No candidate matched, so callers must handle a null result.
                                return null;
                            }
                        }
                    }
                }
            }
        }

        return castCode;
    }

}
