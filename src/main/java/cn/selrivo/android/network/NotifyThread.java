/*
 * Posts a JSON array to the notification servlet on a worker thread and reports the outcome to a
 * Handler. The constructor rebuilds the shared static URL from ServerConfig. run then checks
 * connectivity, sends the array as one UTF-8 form field, and turns the reply into a single
 * Message. A Message with what 0 means the server's result was 1. A Message with what 1 means
 * failure, with obj holding a reason text, or an empty string when the server answered with any
 * other result. The HTTP client is created per run and shut down after every attempt.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyThread implements Runnable {
	/**
	 * Static, so every instance shares it; each constructor recomputes it so that a changed
	 * ServerConfig takes effect for the next instance.
	 */
	private static String serverUrl = "http://" + ServerConfig.ip + ServerConfig.port
			+ ServerConfig.path + "/ReceiveNotificationServlet";
	/**
	 * Stays null if the built string is malformed; run's url.toString() then throws and the
	 * generic catch reports it.
	 */
	private static URL url = null;
	private Handler handler;
	private Context context;
	private JSONArray array;
	private String response;

	public NotifyThread(Context context, Handler handler, JSONArray array) {
		super();
		this.context = context;
		this.handler = handler;
		this.array = array;
		serverUrl = "http://" + ServerConfig.ip + ServerConfig.port
				+ ServerConfig.path + "/ReceiveNotificationServlet";
		try {
			url = new URL(serverUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	public void run() {
		// When offline no request is made at all, and the handler gets what 1 with the no-network
		// text at once.
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			HttpClient client = null;
			try {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				addArray(list);
				HttpPost post = new HttpPost(url.toString());
				// The whole array travels as a single field named "array", built by addArray.
				post.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
				client = new DefaultHttpClient();
				// 15 s to connect and 30 s of read inactivity; exceeding them raises the two
				// timeout exceptions caught below.
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 15 * 1000);
				client.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);

				HttpResponse httpResponse = client.execute(post);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					response = EntityUtils.toString(httpResponse.getEntity());
					Message msg = new Message();
					// Only result 1 counts as success (what 0); -1 and any other integer both send
					// what 1 with an empty obj. A body that isn't JSON or lacks "result" throws
					// and is handled by the generic catch.
					switch (parseResult(response)) {
					case 1:
						msg.what = 0;
						break;
					case -1:
						msg.what = 1;
						msg.obj = "";
						break;
					default:
						msg.what = 1;
						msg.obj = "";
						break;
					}
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = "服务器状态异常";
					handler.sendMessage(msg);
				}
			} catch (HttpHostConnectException e) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "服务器连接失败";
				handler.sendMessage(msg);
			} catch (ConnectTimeoutException e) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "服务器连接超时";
				handler.sendMessage(msg);
			} catch (SocketTimeoutException e) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "接收数据超时";
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "解除绑定失败：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				// client is still null when the failure happened before it was created, for
				// example while building the entity or reading a null url.
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
		}

	}

	/**
	 * Throws rather than returning a default, so a malformed reply is reported through run's
	 * generic catch.
	 */
	private int parseResult(String s) throws JSONException {
		JSONObject jsonObject = new JSONObject(s);
		int result = jsonObject.getInt("result");
		return result;
	}

	/**
	 * Serialises the whole array as its JSON text, e.g. [{"id":1}] becomes the value of array
	 * before form encoding.
	 */
	private void addArray(List<NameValuePair> list) {
		list.add(new BasicNameValuePair("array", array.toString()));
	}
}
