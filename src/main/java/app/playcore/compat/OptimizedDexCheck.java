package app.playcore.compat;

import java.io.File;

/** Tells whether a dex file's optimized output already exists. */
interface OptimizedDexCheck {
    boolean isOptimized(Object dexFile, File file, File optimizedDirectory);
}
