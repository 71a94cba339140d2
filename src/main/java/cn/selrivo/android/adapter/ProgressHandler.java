/*
 * Updates a download row's progress bar and texts from messages posted by the FileDownloader, on
 * the thread it was created on. A what=0 message sets the file length and the bar maximum. Each
 * what=1 message then carries the current length and the length at the previous report.
 */
package cn.selrivo.android.adapter;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

	final DownloadClickListener owner;
	/**
	 * Starts at 1 and afterwards keeps the length from the last what=0 message, so progress text
	 * shown before that message is computed against 1 rather than 0.
	 */
	int fileLength = 1;

	ProgressHandler(DownloadClickListener downloadClickListener) {
		this.owner = downloadClickListener;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fileLength = msg.getData().getInt("filelength");

			// 表明现在刚刚开始下载应用，则初始化progressBar
			this.owner.progressBar.setMax(fileLength);
			break;
		case 1:
			int currentLength = msg.getData().getInt("currentlength");
			int lastSecondLength = msg.getData().getInt("lastSecondLength");

			this.owner.progressBar.setProgress(currentLength);
			// 更新 progressText显示的百分比
			this.owner.progressText.setText(this.owner.adapter.formatPercent(
					currentLength, fileLength));
			// 更新 speedText显示的下载速度
			this.owner.speedText.setText(this.owner.adapter.formatSpeed(currentLength
					- lastSecondLength));
			// 更新percentText显示的已下载的流量
			this.owner.percentText.setText(this.owner.adapter.formatSizeProgress(
					currentLength, fileLength));

			// Once all bytes have arrived, the speed text is replaced by "已完成" (finished).
			if (currentLength == fileLength) {
				this.owner.speedText.setText("已完成");
			}

			break;
		default:
			break;
		}
	}

}
