/*
 * Drives one app download from a single button whose text holds the state. "下载" (download) starts
 * a DownloadWorkerThread, "暂停" (pause) pauses the FileDownloader, "继续" (continue) resumes it on a
 * ResumeThread, and "安装" (install) opens the downloaded package. The worker thread creates the
 * downloader and stores it in this listener, so pause and resume need a download to have started
 * first. Progress messages go to the ProgressHandler made in the constructor, and completion goes
 * to an InstallHandler that relabels the button "安装".
 */
package cn.selrivo.android.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selrivo.android.network.FileDownloader;

import java.io.File;

final class DownloadClickListener implements View.OnClickListener {
	final DownloadAdapter adapter;
	/**
	 * percentText receives the constructor's sizeText view, which ProgressHandler fills with the
	 * downloaded and total size.
	 */
	TextView percentText, progressText, speedText;
	ProgressBar progressBar;
	Handler handler;
	String url;
	String localPath;
	/**
	 * Null until DownloadWorkerThread assigns it; the pause branch and ResumeThread both call into
	 * it.
	 */
	FileDownloader downloader;

	private RelativeLayout pausedLayout, downloadingLayout;

	public DownloadClickListener(DownloadAdapter downloadAdapter, ProgressBar progressBar, TextView progressText, TextView speedText, TextView sizeText,
			RelativeLayout pausedPanel, RelativeLayout downloadPanel, String url, String localPath) {
		super();
		this.adapter = downloadAdapter;
		// Created on the thread that builds the listener, so progress messages are handled on that
		// thread.
		this.handler = new ProgressHandler(this);
		this.progressBar = progressBar;
		this.progressText = progressText;
		this.percentText = sizeText;
		this.url = url;
		this.localPath = localPath;
		this.speedText = speedText;
		this.pausedLayout = pausedPanel;
		this.downloadingLayout = downloadPanel;
	}

	@Override
	public void onClick(View v) {
		final Button actionButton = (Button) v;

		// A new InstallHandler per click, bound to the clicked button so that completion relabels
		// that button.
		final Handler instalHandler = new InstallHandler(this, actionButton);
		if (actionButton.getText().equals("下载")) {
			actionButton.setText("暂停");
			pausedLayout.setVisibility(View.INVISIBLE);
			downloadingLayout.setVisibility(View.VISIBLE);
			new DownloadWorkerThread(this, instalHandler).start();
		} else if (actionButton.getText().equals("暂停")) {
			pausedLayout.setVisibility(View.INVISIBLE);
			downloadingLayout.setVisibility(View.VISIBLE);
			downloader.pause();

			actionButton.setText("继续");
		} else if (actionButton.getText().equals("继续")) {
			pausedLayout.setVisibility(View.INVISIBLE);
			downloadingLayout.setVisibility(View.VISIBLE);
			actionButton.setText("暂停");
			new ResumeThread(this, instalHandler).start();
		} else if (actionButton.getText().equals("安装")) {
			/* Open the downloaded package for installation */
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Needed to start an activity from a context that may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			String fileName = localPath;

			// Gives the local file the package-archive MIME type so the system installer handles
			// it.
			intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
			adapter.context.startActivity(intent);
		}

	}

}
