package app.playcore.compat;

import java.io.File;
import java.util.ArrayList;

/** Makes a class loader's dex elements from files. */
interface DexElementsMakerApi {
    Object[] makeDexElements(Object pathList, ArrayList files, File optimizedDirectory, ArrayList suppressedExceptions);
}
