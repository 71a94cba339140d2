/*
 * Fetches a user's new notifications on a background thread, stores them in the local database and
 * hands them to a Handler. The constructor rebuilds the shared static URL and stores the user id
 * and the last notification id. run() posts those ids as uid and last_nid. On status 200 it
 * reports the literal reply "NONE" as what 202; otherwise it passes the body to
 * parseNotifications, which writes the raw array through NotificationTableUpdater before building
 * Notification2 objects. A parsed list arrives as what 201, and failures arrive as what 1 with a
 * text.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.database.NotificationTableUpdater;
import cn.selrivo.android.model.Notification2;
import cn.selrivo.android.util.ServerConfig;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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

public class UserNotificationThread implements Runnable {

	/**
	 * Each constructor replaces this static field, so all instances post to the most recently
	 * built URL.
	 */
	private static URL url = null;
	private static String urlString = "http://" + ServerConfig.ip
			+ ServerConfig.port + ServerConfig.path
			+ "/GetUserNotificationServlet";
	private String responseBody;
	private Context context;
	private Handler handler;
	private int userId;
	private int lastNotificationId;

	public UserNotificationThread(Context context, Handler handler, int userId,
			int lastNotificationId) {
		this.context = context;
		this.handler = handler;
		this.userId = userId;
		this.lastNotificationId = lastNotificationId;
		urlString = "http://" + ServerConfig.ip + ServerConfig.port
				+ ServerConfig.path + "/GetUserNotificationServlet";
		try {
			url = new URL(urlString);
			Log.i("GetUserNotiThread", "url = " + url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for a null or empty body, and run() still sends that null as what 201. The
	 * whole array goes to insertNotifications for the user_notification table before any
	 * Notification2 is built, so the insert has already run by the time a later element fails in
	 * the loop.
	 */
	private List<Notification2> parseNotifications(String json)
			throws JSONException {
		List<Notification2> notificationList = null;
		Log.i("GetUserNotiThread", "接收到的json为：" + json);
		if (json != null && json.length() > 0) {// 解析json列表并存入本地数据库
			JSONArray jsonDataArray = new JSONArray(json);
			NotificationTableUpdater notificationTableUpdater = new NotificationTableUpdater(
					context, "user_notification");
			Log.i("GetUserNotiThread", "存到本地数据库");
			notificationTableUpdater.insertNotifications(jsonDataArray);
			notificationList = new ArrayList<Notification2>();
			int jsonDataArrayLen = jsonDataArray.length();
			for (int i = 0; i < jsonDataArrayLen; i++) {
				// A non-object element throws ClassCastException, which is not a JSONException, so
				// it skips run()'s inner catch and reaches the general one.
				JSONObject oneJsonObject = (JSONObject) jsonDataArray.get(i);
				Notification2 oneNotification = new Notification2(
						oneJsonObject);
				notificationList.add(oneNotification);
			}
		}
		return notificationList;
	}

	private void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("uid", "" + userId));
		params.add(new BasicNameValuePair("last_nid", "" + lastNotificationId));
	}

	@Override
	public void run() {
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			// The client is created before the try, so the finally block can shut it down without
			// a null check.
			HttpClient httpClient = new DefaultHttpClient();
			try {
				// 设置http post请求参数
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				addParams(params);
				HttpPost httpPost = new HttpPost(url.toString());
				UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
						params, HTTP.UTF_8);
				httpPost.setEntity(urlEncodedFormEntity);
				// 创建httpclient对象，执行Post请求
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 30000);
				HttpResponse res = httpClient.execute(httpPost);
				// 打印响应状态码
				Log.i("GetUserNotiThread",
						"res.getStatusLine().getStatusCode() = "
								+ res.getStatusLine().getStatusCode());
				if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					responseBody = EntityUtils.toString(res.getEntity());
					Message msg = new Message();
					// The message starts as 201 and changes to 202 for "NONE" or to 1 when parsing
					// throws JSONException. The comparison is exact, so "NONE" with trailing
					// whitespace is parsed as JSON instead and ends as what 1.
					msg.what = 201;
					if ("NONE".equals(responseBody)) {
						msg.what = 202;
						msg.obj = "没有任何消息";
					} else {
						try {
							msg.obj = parseNotifications(responseBody);
						} catch (JSONException e) {
							msg.what = 1;
							msg.obj = new String("解析数据失败" + e.toString());
							e.printStackTrace();
						}
					}
					handler.sendMessage(msg);
					Log.i("GetUserNotiThread", "我向fragment发送了msg");
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = "服务器有点任性";
					handler.sendMessage(msg);
				}
			} catch (HttpHostConnectException e) {
				Log.i("GetUserNotiThread", "连接失败");
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "服务器连接失败";
				handler.sendMessage(msg);
			} catch (ConnectTimeoutException e) {
				Log.i("GetUserNotiThread", "连接超时");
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
				msg.obj = "错误：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				// Runs after whichever message the try or catch sent, and releases the client's
				// connections on every path.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
}
