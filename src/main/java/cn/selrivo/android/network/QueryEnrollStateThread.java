/*
 * Asks the server for the application state of one user toward one teacher and reports it to a
 * Handler. The constructor stores both ids and rebuilds the shared static URL. run posts the ids
 * as form fields and parses the reply with parseState. It then sends what = 118 with an Integer
 * state, or what = 119 with a text on any HTTP or network failure. An offline device gets what =
 * 14 and no request is made.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.util.ServerConfig;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询当前用户入驻某老师状态的线程
 */
public class QueryEnrollStateThread implements Runnable {
	/**
	 * Stays null if the address is malformed. run then fails inside the try, and the general catch
	 * reports it with what = 119.
	 */
	private static URL url = null;
	private static String servletUrl = "http://" + ServerConfig.ip
			+ ServerConfig.port + ServerConfig.path + "/GetApplyStateServlet";
	private Context context;
	private Handler handler;

	private String userId;
	private String teacherId;

	private String result;

	public QueryEnrollStateThread(Context context, Handler handler, String uid,String tid) {
		this.context = context;
		this.handler = handler;
		this.userId = uid;
		this.teacherId = tid;
		servletUrl = "http://" + ServerConfig.ip + ServerConfig.port
				+ ServerConfig.path + "/GetApplyStateServlet";
		try {
			url = new URL(servletUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the integer "result" from a JSON object reply. Null, empty or unparseable text and a
	 * missing key all give 0, so the caller cannot tell a real state of 0 from a bad reply. For
	 * example, {"result":2} gives 2 and "[]" gives 0.
	 */
	private int parseState(String str) {
		int flag = 0;
		Log.i("QueryEnrollStateThread", str);
		if (str != null && str.length() > 0) {
			try {
				JSONObject obj = new JSONObject(str);
				flag = obj.getInt("result");
			} catch (JSONException e) {
				flag = 0;
			}
			Log.i("QueryEnrollStateThread", flag+"");
		}
		return flag;
	}

	private void addParams(List<NameValuePair> params) {
		// Both ids are sent exactly as they were passed to the constructor, with no check on their
		// format.
		params.add(new BasicNameValuePair("u_id", userId));
		Log.i("QueryEnrollStateThread", "参数1："+userId);
		params.add(new BasicNameValuePair("t_id", teacherId));
		Log.i("QueryEnrollStateThread", "参数2："+teacherId);
	}

	@Override
	public void run() {
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 14;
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
				HttpResponse response = httpClient.execute(method);
				// Only status 200 is treated as a reply. A body that is not JSON still counts as
				// success here and yields state 0 rather than an error message.
				if (response.getStatusLine().getStatusCode() == 200) {
					result = EntityUtils.toString(response.getEntity());
					Message msg = new Message();
					msg.what = 118;
					// obj is an Integer boxed from parseState, not a String as on the failure
					// paths.
					msg.obj = parseState(result);
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 119;
					msg.obj = "获取失败";
					handler.sendMessage(msg);
				}
			} catch (HttpHostConnectException e) {
				Message msg = new Message();
				msg.what = 119;
				msg.obj = "服务器连接失败";
				handler.sendMessage(msg);
			} catch (org.apache.http.conn.ConnectTimeoutException e) {
				Message msg = new Message();
				msg.what = 119;
				msg.obj = "服务器连接超时";
				handler.sendMessage(msg);
			} catch (java.net.SocketTimeoutException e) {
				Message msg = new Message();
				msg.what = 119;
				msg.obj = "接收数据超时";
				handler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = 119;
				msg.obj = "错误：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				// Runs after every attempt and releases the client's connections. The client is
				// still null if building the request threw first.
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
	}
}
