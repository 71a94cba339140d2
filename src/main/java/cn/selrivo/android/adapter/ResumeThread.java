/*
 * Resumes a paused download off the UI thread with the FileDownloader that DownloadWorkerThread
 * stored earlier. Completion goes to ResumeListener, and failures are only printed.
 */
package cn.selrivo.android.adapter;

import android.os.Handler;

class ResumeThread extends Thread {

	final DownloadClickListener listener;
	final Handler instalHandler;

	ResumeThread(DownloadClickListener downloadClickListener,
			Handler instalHandler) {
		super();
		this.listener = downloadClickListener;
		this.instalHandler = instalHandler;
	}

	@Override
	public void run() {
		try {
			listener.downloader.resume(new ResumeListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
