package com.oussaki.rxfilesdownloader;

import java.io.File;

/**
 * Part of the RxFilesDownloader replacement (see RxDownloader): one file's download, its file and
 * bytes, or the error that stopped it.
 */
public class FileContainer {
    private final File file;
    private final byte[] bytes;
    final Throwable error;

    FileContainer(File file, byte[] bytes, Throwable error) {
        this.file = file;
        this.bytes = bytes;
        this.error = error;
    }

    public boolean isSucceed() {
        return error == null;
    }

    public File getFile() {
        return file;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
