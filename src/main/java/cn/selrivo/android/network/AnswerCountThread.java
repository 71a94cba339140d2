/*
 * Asks the server how many assessment questions a user has answered, and hands the result to the
 * caller's Handler as one Message. The constructor rebuilds the shared static endpoint URL from
 * ServerConfig. run() checks connectivity, then POSTs the form field u_id and reads the integer
 * "count" from the JSON reply. It blocks on network I/O, so it belongs on a worker thread. A count
 * arrives as what 2 with an Integer, an unreadable count as what -2, and every other failure as
 * what 14 with an error text.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.util.ServerConfig;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerCountThread implements Runnable {
	private Context context;
	private Handler handler;
	private String userId;
	/**
	 * Built once when the class loads and rebuilt by every constructor, so it follows the current
	 * ServerConfig values.
	 */
	private static String urlString = "http://" + ServerConfig.ip
			+ ServerConfig.port + ServerConfig.path + "/GetTheNumOfAnswer";
	private String responseBody;
	/**
	 * Static and shared by all instances, so the most recently constructed instance decides the
	 * URL that every run() posts to.
	 */
	private static URL url = null;

	public AnswerCountThread(Context context, Handler handler, String userId) {
		this.context = context;
		this.handler = handler;
		this.userId = userId;
		AnswerCountThread.urlString = "http://" + ServerConfig.ip
				+ ServerConfig.port + ServerConfig.path + "/GetTheNumOfAnswer";
		Log.i("GetTestQuesNumThread", "GetTestQuestionNumThread-SERVLET_URL: "
				+ AnswerCountThread.urlString);

		// If the URL is malformed, url keeps its earlier value, possibly null; run() would then
		// throw a NullPointerException, which the catch-all reports as what 14.
		try {
			url = new URL(AnswerCountThread.urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the "count" field, or -1 when the body is not a JSON object or has no integer count.
	 * For example, {"count":7} gives 7 and {"total":7} gives -1.
	 */
	private int parseAnswerCount(String jsonStr) {
		Log.i("GetTestQuesNumThread", "jsonStr = " + jsonStr);
		int count = -1;
		try {
			JSONObject json = new JSONObject(jsonStr);
			count = json.getInt("count");
			Log.i("GetTestQuesNumThread", "用户已答测评题目数为：" + count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return count;
	}

	private void addUserIdParam(List<NameValuePair> nameValuePairs) {
		nameValuePairs.add(new BasicNameValuePair("u_id", userId));
		Log.i("GetTestQuesNumThread", "参数1：u_id = " + userId);
	}

	@Override
	public void run() {
		// The connectivity check comes first, so with no network no client is created and the
		// finally block is never entered.
		if (!RingApplication.isNetworkConnected(this.context)) {
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			HttpClient client = null;
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				addUserIdParam(nameValuePairs);
				HttpPost request = new HttpPost(AnswerCountThread.url
						.toString());
				request.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						HTTP.UTF_8));
				client = new DefaultHttpClient();
				// Both timeouts are in milliseconds: 15 s to connect and 30 s between received
				// packets.
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);// 设置连接超时
				client.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 30000);// 设置接收数据超时
				HttpResponse response = client.execute(request);// 执行POST方法
				// Only status 200 is parsed. Any other code, such as 500, reports the fixed
				// server-status text.
				if (response.getStatusLine().getStatusCode() == 200) {
					responseBody = EntityUtils.toString(response.getEntity());
					Message msg = new Message();
					int count = parseAnswerCount(responseBody);
					// -1 is the sentinel from parseAnswerCount, so a server count of -1 is also
					// reported as what -2.
					if (count == -1) {
						msg.what = -2;
						msg.obj = null;
					} else {
						msg.what = 2;
						// The count is autoboxed to Integer because Message.obj holds an Object.
						msg.obj = count;
					}
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 14;
					msg.obj = "服务器状态异常";
					handler.sendMessage(msg);
				}
			} catch (HttpHostConnectException httpHostConnectException) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "服务器连接失败";
				handler.sendMessage(msg);
			} catch (ConnectTimeoutException connectTimeoutException) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "服务器连接超时";
				handler.sendMessage(msg);
			} catch (SocketTimeoutException socketTimeoutException) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "接收数据超时";
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "其他错误：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				// client is null only when the failure happened before the client was created.
				// Otherwise, shutting down the connection manager releases its sockets on every
				// exit path.
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
		}
	}

}
