/*
 * Writes a file through a BufferedOutputStream wrapped around the descriptor of a read-write
 * RandomAccessFile, so buffered writes and seeks share one file position. Factory creates
 * instances and reports that seeking is supported.
 */
package app.fileio;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.filehelper.FileAccessHelper;

public class RandomAccessFileAccess implements FileAccess {
    private final RandomAccessFile file;
    private final FileDescriptor fileDescriptor;
    private final BufferedOutputStream output;

    RandomAccessFileAccess(File file) throws IOException {
        this.file = new RandomAccessFile(file, "rw");
        fileDescriptor = this.file.getFD();
        output = new BufferedOutputStream(new FileOutputStream(this.file.getFD()));
    }

    @Override
    public void close() throws IOException {
        // Closes the stream before the RandomAccessFile that shares its descriptor.
        output.close();
        file.close();
    }

    @Override
    public void sync() throws IOException {
        // Buffered bytes must reach the descriptor before sync() forces them to the device.
        output.flush();
        fileDescriptor.sync();
    }

    @Override
    public void write(byte[] data, int offset, int length) throws IOException {
        output.write(data, offset, length);
    }

    @Override
    public void setLength(long length) throws IOException {
        file.setLength(length);
    }

    @Override
    public void seek(long pos) throws IOException {
        // Flush first so bytes still in the buffer land at the old position before the pointer
        // moves.
        output.flush();
        file.seek(pos);
    }

    public static class Factory implements FileAccessHelper.FileAccessCreator {
        @Override
        public boolean supportsSeek() {
            return true;
        }

        @Override
        public FileAccess create(File file) throws IOException {
            return new RandomAccessFileAccess(file);
        }
    }

}
