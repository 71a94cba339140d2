/*
 * Uploads an image file for a teacher as a multipart request to UploadImageServlet, with tid, uid,
 * filename and isAvatar "0", using AsyncHttpClient. run only checks connectivity, builds the
 * parameters and queues the post. The result later reaches the same handler field through
 * UploadImageResponseHandler. All outcomes use what 0 for success and what 1 with a text for
 * failure.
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
 * 上传图片个设置教授图片的线程。
 */
public class UploadImageThread implements Runnable {
	
	/**
	 * Static and rebuilt by each constructor, so new instances pick up the current ServerConfig
	 * values.
	 */
	private  static String uploadUrl = "http://" + ServerConfig.ip + ServerConfig.port
			+ ServerConfig.path + "/UploadImageServlet";	

	private Context context;
	private String filePath, fileName;
	private int teacherId;
	private int userId;
	/**
	 * Package-private so UploadImageResponseHandler can post to it.
	 */
	Handler handler;

	public UploadImageThread(Context context, Handler handler, int userId,
			int teacherId, String filePath, String fileName) {
		uploadUrl = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
				+ "/UploadImageServlet";
		this.context = context;
		this.handler = handler;
		this.userId = userId;
		this.teacherId = teacherId;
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
				// Throws FileNotFoundException when the path cannot be read. The catch then sends
				// what 1, and no request is made.
				params.put("file", new File(filepath));
				// Ids are sent as decimal strings, e.g. teacherId 12 becomes "12".
				params.put("tid", "" + teacherId);
				params.put("uid", "" + userId);
				params.put("filename", fileName);
				params.put("isAvatar", "0");
				// The post is asynchronous, so run returns before the upload finishes; the
				// response handler sends the result.
				client.post(url, params, new UploadImageResponseHandler(this));

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "图片文件读取失败，请重新选择";
				handler.sendMessage(msg);
			}
		}

	}

}
