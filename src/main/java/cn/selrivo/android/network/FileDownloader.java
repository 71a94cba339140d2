/*
 * download deletes the local file, then shares transfer with resume. transfer issues an HTTP GET
 * starting at the current file length and writes the bytes through a RandomAccessFile. pause only
 * sets a volatile flag that the copy loop checks between reads. transfer clears that flag on
 * entry, so a pause has effect only once transfer is running. transfer sets fileLength and
 * sendLength reports it.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.selrivo.android.callback.DownloadCallback;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个文件到localPath，可以暂停，并用HTTP Range从已下载的长度继续。
 * 通过progressHandler报告进度：开始时what=0（"filelength"），之后大约每秒一次what=1
 * （"currentlength"，以及上一次报告时的长度"lastSecondLength"）；下载完成后调用callback.onComplete。
 */
public class FileDownloader {

	private String url;
	private Handler progressHandler;
	private String localPath;

	private volatile boolean paused;
	/**
	 * Set by transfer before sendLength reads it, and raised after the loop when the server gave
	 * no length.
	 */
	private int fileLength;

	public FileDownloader(String url, Handler progressHandler, Context context, String localPath) {
		this.url = url;
		this.progressHandler = progressHandler;
		this.localPath = localPath;
	}

	/** 从头下载，已有的文件被覆盖 */
	public void download(DownloadCallback callback) throws Exception {
		File file = new File(localPath);
		if (file.exists()) {
			file.delete();
		}
		transfer(callback);
	}

	/** 从本地文件的长度处继续下载 */
	public void resume(DownloadCallback callback) throws Exception {
		transfer(callback);
	}

	/** 停止传输，已下载的部分保留在本地 */
	public void pause() {
		paused = true;
	}

	private void transfer(DownloadCallback callback) throws Exception {
		paused = false;
		DownloadCallback progressCallback = new ProgressCallbackAdapter(this, callback);
		File file = new File(localPath);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		// With 1000 bytes already on disk, the request asks for "bytes=1000-".
		int start = file.exists() ? (int) file.length() : 0;

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		connection.setRequestMethod("GET");
		if (start > 0) {
			connection.setRequestProperty("Range", "bytes=" + start + "-");
		}
		int code = connection.getResponseCode();
		// A 416 reply with a nonzero start is taken as a finished file: start is reported as both
		// length and progress, and onComplete runs without reading anything.
		if (code == 416 && start > 0) {
			// 文件已经完整
			connection.disconnect();
			fileLength = start;
			sendLength();
			sendProgress(start, start);
			callback.onComplete(fileLength);
			return;
		}
		if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
			connection.disconnect();
			throw new Exception("服务器返回 " + code);
		}
		// A 200 reply carries the whole file, so writing restarts at offset 0 and setLength below
		// drops the old bytes.
		if (code == HttpURLConnection.HTTP_OK) {
			// 服务器不支持Range时从头开始
			start = 0;
		}
		// For a 206 reply the content length is the remaining bytes: start 1000 plus 500 gives
		// 1500. An unknown length is -1, which the check after the loop corrects.
		fileLength = start + connection.getContentLength();
		sendLength();

		InputStream in = connection.getInputStream();
		RandomAccessFile out;
		try {
			out = new RandomAccessFile(file, "rw");
		} catch (Exception e) {
			in.close();
			connection.disconnect();
			throw e;
		}
		int current = start;
		int lastSecondLength = start;
		try {
			// Truncating to start before seeking means no stale bytes from an earlier attempt stay
			// past the new data.
			out.setLength(start);
			out.seek(start);
			byte[] buffer = new byte[8192];
			long lastReport = System.currentTimeMillis();
			int count;
			while (!paused && (count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				current += count;
				long now = System.currentTimeMillis();
				// lastSecondLength holds the count at the previous report, so current minus it
				// gives the bytes of roughly the last second.
				if (now - lastReport >= 1000) {
					sendProgress(current, lastSecondLength);
					progressCallback.onProgress(current);
					lastSecondLength = current;
					lastReport = now;
				}
			}
		} finally {
			out.close();
			in.close();
			connection.disconnect();
		}
		// A paused transfer sends no final progress and no onComplete; the partial file stays on
		// disk for resume.
		if (paused) {
			return;
		}
		if (fileLength < current) {
			// 服务器没有给出长度
			fileLength = current;
			sendLength();
		}
		// Final report, sent even when less than a second has passed since the last one.
		sendProgress(current, lastSecondLength);
		progressCallback.onProgress(current);
		callback.onComplete(fileLength);
	}

	private void sendLength() {
		// Each report is a new Message, delivered on the thread that owns progressHandler.
		Message msg = new Message();
		msg.what = 0;
		Bundle data = new Bundle();
		data.putInt("filelength", fileLength);
		msg.setData(data);
		progressHandler.sendMessage(msg);
	}

	private void sendProgress(int currentLength, int lastSecondLength) {
		Message msg = new Message();
		msg.what = 1;
		Bundle data = new Bundle();
		data.putInt("currentlength", currentLength);
		data.putInt("lastSecondLength", lastSecondLength);
		msg.setData(data);
		progressHandler.sendMessage(msg);
	}
}
