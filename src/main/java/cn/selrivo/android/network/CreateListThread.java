/*
 * Creates a concern list on the server for a user with a blocking form POST and reports the
 * outcome to a Handler. The constructor stores the list and user id and builds the shared static
 * URL. run encodes the user id with the list's name, property id and description, sends them, and
 * turns the reply into one message. A parsed success carries what = 5 and any failure carries what
 * = 6. On a parsed reply obj is the new list id; on a failure it is a text. The HTTP client is
 * created anew on each run, and its connection manager is shut down afterwards.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.util.ServerConfig;
import cn.selrivo.android.model.ConcernList;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateListThread implements Runnable {

	/**
	 * Because this field is static, each new instance overwrites the address that all instances
	 * use.
	 */
	private static String servletUrl;
	/**
	 * Stays null if the address is malformed. run then throws before sending, and the general
	 * catch reports the error with what = 6.
	 */
	private static URL url = null;

	private ConcernList list;
	private int userId;
	private Context context;
	private Handler handler;

	private String result;

	@Override
	public void run() {
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 6;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {

			HttpClient httpClient = null;
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				addParams(params);
				HttpPost method = new HttpPost(url.toString());
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
						"UTF-8");
				method.setEntity(entity);
				httpClient = new DefaultHttpClient();
				httpClient.getParams().setParameter("http.connection.timeout", 15000);
				httpClient.getParams().setParameter("http.socket.timeout", 30000);
				// The connect timeout is 15000 ms and the read timeout is 30000 ms. Exceeding
				// either lands in the matching timeout catch below.
				HttpResponse response = httpClient.execute(method);
				if (response.getStatusLine().getStatusCode() == 200) {
					result = EntityUtils.toString(response.getEntity());
					Message msg = new Message();

					try {
						// The reply is expected to be an array. Element 0 holds "result", where 0
						// means success, and element 1 holds "list_ID". A one-element array makes
						// getJSONObject(1) throw, which ends as what = 6 with the exception text.
						JSONArray jsonArray = new JSONArray(result);
						// 处理数据
						if (jsonArray != null && jsonArray.length() != 0) {
							JSONObject obj = (JSONObject) jsonArray.get(0);
							if (obj.getInt("result") == 0) {
								msg.what = 5;
							}
							else{
								msg.what = 6;
							}
							JSONObject obj1 = jsonArray.getJSONObject(1);
							// A missing "list_ID" yields 0. For example, [{"result":0},{}] gives
							// what = 5 and obj = 0.
							msg.obj = obj1.has("list_ID") ? obj1.getInt("list_ID") : 0;

						}
					} catch (JSONException e) {
						e.printStackTrace();
						msg.what = 6;
						msg.obj = e.toString();
					}
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 6;
					msg.obj = "服务器响应错误：" + response.getStatusLine().getStatusCode();
					handler.sendMessage(msg);
				}
			} catch (HttpHostConnectException e) {
				Message msg = new Message();
				msg.what = 6;
				msg.obj = "服务器连接失败";
				handler.sendMessage(msg);
			} catch (org.apache.http.conn.ConnectTimeoutException e) {
				Message msg = new Message();
				msg.what = 6;
				msg.obj = "服务器连接超时";
				handler.sendMessage(msg);
			} catch (java.net.SocketTimeoutException e) {
				Message msg = new Message();
				msg.what = 6;
				msg.obj = "接收数据超时";
				handler.sendMessage(msg);
			}  catch (Exception e) {
				Message msg = new Message();
				msg.what = 6;
				msg.obj = "错误：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				// Runs after every attempt and releases the client's connections. The client is
				// still null if building the request failed first.
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
	}

	private void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("user_ID", userId + ""));
		// list must be non-null. The numeric property id is converted to a string, while the name
		// and description are sent as they are.
		params.add(new BasicNameValuePair("clist_name", list.getName()));
		params.add(new BasicNameValuePair("clist_property_ID", list
				.getPropertyId() + ""));
		params.add(new BasicNameValuePair("clist_description", list
				.getDescription()));
	}

	public CreateListThread(Context context, Handler handler, ConcernList list,
			int userId) {
		servletUrl = "http://" + ServerConfig.ip + ServerConfig.port
				+ ServerConfig.path + "/CreateListServlet";
		this.context = context;
		this.handler = handler;
		this.list = list;
		this.userId = userId;
		try {
			url = new URL(servletUrl);
			Log.i("NewFollowListThread", url.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

	}

}
