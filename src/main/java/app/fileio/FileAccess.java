package app.fileio;

import java.io.IOException;

/**
 * Write-side file handle; the caller owns it and must close it.
 */
public interface FileAccess {
    void close() throws IOException;

    void write(byte[] data, int offset, int length) throws IOException;


    void setLength(long length) throws IOException;

    void sync() throws IOException;

    /**
     * Moves the file pointer to a specified location in the file.
     *
     * @param pos The position to set the file pointer to.
     * @throws IOException If an I/O error occurs.
     */
    void seek(long pos) throws IOException;
}
