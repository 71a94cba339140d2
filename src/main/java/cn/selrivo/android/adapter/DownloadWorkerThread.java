/*
 * Runs a new FileDownloader off the UI thread, sending progress to the listener's ProgressHandler
 * and completion to DownloadListener.
 */
package cn.selrivo.android.adapter;

import android.os.Handler;

import cn.selrivo.android.network.FileDownloader;

class DownloadWorkerThread extends Thread {

	final DownloadClickListener listener;
	final Handler instalHandler;

	DownloadWorkerThread(DownloadClickListener downloadClickListener,
			Handler instalHandler) {
		super();
		this.listener = downloadClickListener;
		this.instalHandler = instalHandler;
	}

	@Override
	public void run() {
		try {
			// Storing the downloader on the listener is what lets the pause branch and
			// ResumeThread reach it later.
			listener.downloader = new FileDownloader(listener.url, listener.handler,
					listener.adapter.context, listener.localPath);
			listener.downloader.download(new DownloadListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
