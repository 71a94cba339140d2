/*
 * Receives the completion callback of a resumed download and posts what=2 to the InstallHandler,
 * the same signal DownloadListener sends.
 */
package cn.selrivo.android.adapter;

import android.os.Message;

import cn.selrivo.android.callback.DownloadCallback;

class ResumeListener implements DownloadCallback {

	final ResumeThread thread;

	ResumeListener(ResumeThread resumeThread) {
		this.thread = resumeThread;
	}

	@Override
	public void onComplete(int fileLength) {
		Message message = new Message();
		message.what = 2; // 安装应用
		thread.instalHandler.sendMessage(message);
	}

}
