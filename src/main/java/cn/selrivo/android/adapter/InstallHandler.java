/*
 * Handles messages on the thread it was created on. A what=2 message from DownloadListener or
 * ResumeListener sets the button text to "安装", so the next click installs the package.
 */
package cn.selrivo.android.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

class InstallHandler extends Handler {

	final DownloadClickListener listener;
	final Button actionButton;

	InstallHandler(DownloadClickListener downloadClickListener, Button button) {
		this.listener = downloadClickListener;
		this.actionButton = button;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Any other message code is ignored.
		case 2:
			/* The file has been downloaded, now user can install the application */

			actionButton.setText("安装");
			break;
		default:
			break;
		}
	}
}
