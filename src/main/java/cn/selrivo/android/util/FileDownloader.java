package cn.selrivo.android.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Fetches a server file in the background into the local cache, at AppConfig.appDir plus the
 * file's path under the server base (the place DownloadAdapter looks for it). A URL that is
 * already being fetched is skipped. The file appears only once it is complete.
 */
public class FileDownloader {

	private static final Set<String> running = new HashSet<String>();

	public FileDownloader(Context context) {
	}

	public void download(final String url) {
		synchronized (running) {
			if (!running.add(url)) {
				return;
			}
		}
		new Thread() {
			@Override
			public void run() {
				try {
					fetch(url);
				} catch (Exception e) {
					Log.e("FileDownloader", "下载失败：" + url, e);
				} finally {
					synchronized (running) {
						running.remove(url);
					}
				}
			}
		}.start();
	}

	private void fetch(String url) throws Exception {
		String base = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path;
		String relativePath = url.startsWith(base) ? url.substring(base.length()) : new URL(url).getPath();
		File file = new File(AppConfig.appDir + relativePath);
		if (file.exists()) {
			return;
		}
		file.getParentFile().mkdirs();
		File partFile = new File(file.getPath() + ".part");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e("FileDownloader", "服务器返回 " + connection.getResponseCode() + "：" + url);
				return;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(partFile);
			try {
				FileUtil.copy(in, out);
			} finally {
				out.close();
				in.close();
			}
			if (!file.exists()) {
				partFile.renameTo(file);
			}
		} finally {
			partFile.delete();
			connection.disconnect();
		}
	}
}
