/*
 * Uploads a user's avatar file as a multipart request to UploadImageUserServlet with uid and
 * filename, using AsyncHttpClient. run checks connectivity, builds the parameters and queues the
 * post, and UploadUserImageResponseHandler reports the result through the shared handler. what 1
 * carries a String obj in two senses: an error text when sent from run, and the file path when
 * sent from the response handler.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.util.ServerConfig;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 上传用户头像的线程。
 */
public class UploadUserImageThread implements Runnable {
	
	/**
	 * Static and rebuilt in the constructor, so each new instance uses the current ServerConfig
	 * values.
	 */
	private static String uploadUrl = "http://"
			+ ServerConfig.ip + ServerConfig.port + ServerConfig.path
			+ "/UploadImageUserServlet";
	private Context context;
	private String fileName;
	private int userId;
	/**
	 * filePath and handler are package-private because UploadUserImageResponseHandler reads both.
	 */
	String filePath;
	Handler handler;

	public UploadUserImageThread(Context context, Handler handler, int userId,
			String filePath, String fileName) {
		
		uploadUrl = "http://"
				+ ServerConfig.ip + ServerConfig.port + ServerConfig.path
				+ "/UploadImageUserServlet";
		this.context = context;
		this.handler = handler;
		this.userId = userId;
		this.filePath = filePath;
		this.fileName = fileName;
	}

	@Override
	public void run() {

		
		if (!RingApplication.isNetworkConnected(context)) { // 判断网络连接状态
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {

			String url = uploadUrl;
			String filepath = filePath;

			AsyncHttpClient client = new AsyncHttpClient();

			RequestParams params = new RequestParams();
			try {
				// A missing or unreadable file throws FileNotFoundException. The catch reports
				// what 1 with a text, and nothing is posted.
				params.put("file", new File(filepath));
				params.put("uid", "" + userId);
				params.put("filename", fileName);
				// The post is asynchronous, and run returns before the response arrives.
				client.post(url, params, new UploadUserImageResponseHandler(this));

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "头像文件不存在或无法读取";
				handler.sendMessage(msg);
			}
		}
		
	}

}
