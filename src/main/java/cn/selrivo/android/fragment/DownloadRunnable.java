/*
 * Downloads the resource at the fragment's downloadUrl on a background thread and saves it in
 * AppConfig.appDir as zhaodaoshi.apk, reporting through fragment.handler. Each chunk read stores a
 * percentage in fragment.progress and sends message 11, and end of stream sends 12; SettingHandler
 * treats these codes as a progress-bar update and as the installApk call. The streams and the
 * connection are closed in nested finally blocks, innermost first.
 */
package cn.selrivo.android.fragment;

import cn.selrivo.android.util.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadRunnable implements Runnable {

	final SettingFragment fragment;

	DownloadRunnable(SettingFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		try {
			URL url = null ;
			try {
				url = new URL(fragment.downloadUrl);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) url.openConnection();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
			connection.connect();
			// 获取文件大小
			int fileLength = connection.getContentLength();
			// 获取输入流
			InputStream is = connection.getInputStream();
			try {
			File fileDir = new File(AppConfig.appDir + "/");
			if (!fileDir.exists()) {
				fileDir.mkdir();
			}
			File file = new File(AppConfig.appDir + "/zhaodaoshi.apk");
			// 获取输出流
			FileOutputStream fos = new FileOutputStream(file);
			try {
			// 缓冲区
			byte[] buffer = new byte[1024];
			int bytesRead = 0;
			int fileReadLenght = 0;
			// 开始下载
			do {
				// 读取到缓冲区
				bytesRead = is.read(buffer);
				if (bytesRead > 0)
					fileReadLenght += bytesRead;
				if (fileLength > 0)
					fragment.progress = (int) (((float) fileReadLenght / fileLength) * 100);
				fragment.handler.sendEmptyMessage(11);
				// If fragment.updating is set, the loop ends after the current chunk is written,
				// and message 12 is never sent.
				if (bytesRead <= 0) {
					fragment.handler.sendEmptyMessage(12);
					break;
				}
				fos.write(buffer, 0, bytesRead);
			} while (!fragment.updating);
			} finally {
			fos.close();
			}
			} finally {
			is.close();
			}
			} finally {
			connection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
