package app.filehelper;

import java.io.File;
import java.io.IOException;

import app.fileio.FileAccess;

/**
 * Holder of the factory type that app.fileio.RandomAccessFileAccess.Factory implements (the shape
 * of FileDownloader's FileDownloadHelper.OutputStreamCreator).
 */
public final class FileAccessHelper {
    private FileAccessHelper() {
    }

    public interface FileAccessCreator {
        FileAccess create(File file) throws IOException;

        boolean supportsSeek();
    }
}
