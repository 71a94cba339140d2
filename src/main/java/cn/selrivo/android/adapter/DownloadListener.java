/*
 * Receives the completion callback of a first download and posts a what=2 message to the thread's
 * InstallHandler, which relabels the button for installing.
 */
package cn.selrivo.android.adapter;

import android.os.Message;

import cn.selrivo.android.callback.DownloadCallback;

class DownloadListener implements DownloadCallback {

	final DownloadWorkerThread thread;

	DownloadListener(DownloadWorkerThread downloadWorkerThread) {
		this.thread = downloadWorkerThread;
	}

	@Override
	public void onComplete(int fileLength) {
		// Sending a Message moves the button change onto the handler's thread, even when the
		// callback runs on the download thread.
		Message message = new Message();
		message.what = 2;
		thread.instalHandler.sendMessage(message);
	}

}
