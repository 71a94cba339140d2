/*
 * Forwards each progress value unchanged to the wrapped DownloadCallback, while the FileDownloader
 * reference is only stored.
 */
package cn.selrivo.android.network;

import cn.selrivo.android.callback.DownloadCallback;

class ProgressCallbackAdapter implements DownloadCallback {
    ProgressCallbackAdapter(FileDownloader outer, DownloadCallback delegate) {
        this.outer = outer;
        this.delegate = delegate;
    }

    FileDownloader outer;
    DownloadCallback delegate;

    @Override
    public void onProgress(int progress) {
        this.delegate.onProgress(progress);
    }
}
