/*
 * A Function1 that returns the list it receives unchanged and rejects null. PlayedPositionsRepo
 * passes it as the first mapper of the MappingCallback for played positions.
 */
package app.playback2;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IdentityMapper extends Lambda implements Function1 {
    public static final IdentityMapper instance = new IdentityMapper();

    IdentityMapper() {
        super(1);
    }

    public final List mapIdentity(List list) {
        Intrinsics.checkNotNullParameter(list, "it");
        return list;
    }

    @Override
    public Object invoke(Object value) {
        return this.mapIdentity((List) value);
    }
}
