// Stand-in for the Brightcove Player SDK (not served on any registry): the state of one offline
// download, its status code and its bytes. The codes are the ones the app switches on.
package com.brightcove.player.network;

public class DownloadStatus {
    public static final int NOT_QUEUED = 0;
    /** Waiting for a network that the catalog's download policy allows. */
    public static final int QUEUEING = -1;
    public static final int PENDING = 1;
    public static final int DOWNLOADING = 2;
    public static final int COMPLETE = 8;
    public static final int PAUSED = -4;
    public static final int FAILED = 16;

    private final int code;
    private final long bytesDownloaded;
    private final long maxSize;

    public DownloadStatus(int code, long bytesDownloaded, long maxSize) {
        this.code = code;
        this.bytesDownloaded = bytesDownloaded;
        this.maxSize = maxSize;
    }

    public int getCode() {
        return code;
    }

    public long getBytesDownloaded() {
        return bytesDownloaded;
    }

    /** The file's size as the server gave it; 0 while unknown. */
    public long getMaxSize() {
        return maxSize;
    }

    @Override
    public String toString() {
        return "DownloadStatus(code=" + code + ", " + bytesDownloaded + "/" + maxSize + " bytes)";
    }
}
