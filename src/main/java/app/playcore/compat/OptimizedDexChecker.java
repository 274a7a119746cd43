/*
 * Reports whether the optimized file exists. It takes the file's path from the String that c_2.g
 * returns for the dex file's class, the name optimizedPathFor and both files.
 */
package app.playcore.compat;

import java.io.File;

final class OptimizedDexChecker implements OptimizedDexCheck {
    @Override
    public final boolean isOptimized(Object dexFile, File file, File optimizedDirectory) {
        return new File((String) com.google.android.play.core.internal.c_2.g(dexFile.getClass(), "optimizedPathFor", String.class, File.class, file, File.class, optimizedDirectory)).exists();
    }
}
