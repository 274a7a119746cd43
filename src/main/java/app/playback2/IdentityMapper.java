package app.playback2;

import ik.Function1;

import java.util.List;

import jk.Intrinsics;
import jk.Lambda;

/**
 * Passes the response list through unchanged for the mapping callback. The list must be non-null.
 */
final class IdentityMapper extends Lambda implements Function1 {
    public static final IdentityMapper instance = new IdentityMapper();

    IdentityMapper() {
        super(1);
    }

    public final List mapIdentity(List list) {
        Intrinsics.f(list, "it");
        return list;
    }

    @Override
    public Object invoke(Object value) {
        return this.mapIdentity((List) value);
    }
}
