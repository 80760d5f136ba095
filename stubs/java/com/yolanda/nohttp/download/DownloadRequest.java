// Working replacement for NoHttp (com.yolanda.nohttp, not served): a file to fetch into a folder.
package com.yolanda.nohttp.download;

import java.io.File;

public class DownloadRequest {

    final String url;
    final File file;

    public DownloadRequest(String url, String fileFolder, String fileName) {
        this.url = url;
        this.file = new File(fileFolder, fileName);
    }
}
