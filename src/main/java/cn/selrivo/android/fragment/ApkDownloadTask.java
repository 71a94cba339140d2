/*
 * Background download of an APK into AppConfig.appDir/zhaodaoshi.apk, which reports to the
 * fragment through its shared fields and uiHandler. Each pass of the loop stores a percentage in
 * fragment.retryCount and sends message 11. End of data sends 12 so the UI side can install the
 * file. The loop also stops once fragment.isLoading becomes true.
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

class ApkDownloadTask implements Runnable{
	final BottomNavHomeFragment fragment;
	
	ApkDownloadTask(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		URL url = null;
		try {
			url = new URL(fragment.downloadUrl);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		HttpURLConnection urlConn = null;
		try {
			urlConn = (HttpURLConnection) url.openConnection();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		InputStream inputStream = null;
		FileOutputStream fos = null;
		try {
			urlConn.connect();
			// getContentLength returns -1 when the server sends no length; in that case retryCount
			// is left unchanged below.
			int contentLength = urlConn.getContentLength();
			
			inputStream = urlConn.getInputStream();
			File savePath = new File(AppConfig.appDir + "/");
			if (!savePath.exists())
				savePath.mkdir();
			File apkFile = new File(AppConfig.appDir + "/zhaodaoshi.apk");
			fos = new FileOutputStream(apkFile);
			byte[] buffer = new byte[1024];
			int len = 0;  //每次读到的字节数
			int sumBytes = 0;	//累计下载字节数
			do {
				len = inputStream.read(buffer);
				if (len > 0)
					sumBytes += len;
				if (contentLength > 0)
					fragment.retryCount = (int)((float)sumBytes / contentLength * 100);
				fragment.uiHandler.sendEmptyMessage (11);
				// A read of -1 (end of stream) or 0 ends the download: message 12 is sent before
				// the loop breaks, so nothing more is written.
				if (len <= 0) {
					//把下载完毕的消息通知主线程
					fragment.uiHandler.sendEmptyMessage (12);
					break;
				}
				fos.write (buffer, 0 , len);
			} while (!fragment.isLoading);
			//关闭流
			fos.close();
			inputStream.close ();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The streams are closed again in finally, so an IOException mid-download still
			// releases them; closing an already closed stream has no effect.
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (urlConn != null)
				urlConn.disconnect();
		}	
	}
}
