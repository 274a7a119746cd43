/*
 * Implements DexElementsMakerApi by passing the path list object, the name makeDexElements and
 * three type-and-value pairs to c_2.e, then casting the result to an Object array.
 */
package app.playcore.compat;

import java.io.File;
import java.util.ArrayList;

final class DexElementsMaker implements DexElementsMakerApi {
    @Override
    public final Object[] makeDexElements(Object pathList, ArrayList files, File optimizedDirectory, ArrayList suppressedExceptions) {
        return (Object[]) com.google.android.play.core.internal.c_2.e(pathList, "makeDexElements", Object[].class, ArrayList.class, files, File.class, optimizedDirectory, ArrayList.class, suppressedExceptions);
    }
}
