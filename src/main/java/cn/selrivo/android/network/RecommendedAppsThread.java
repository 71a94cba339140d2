/*
 * Requests a page of recommended apps and reports the result to a Handler. run checks
 * connectivity, posts the offset as a form field with 15-second connect and 30-second read
 * timeouts, and on HTTP 200 parses the JSON array reply into AppInfo objects via AppInfo.parse.
 * Each path that runs sends exactly one message: what 0 carrying the list, or what 1 carrying a
 * message string. The servlet URL lives in static fields rewritten by every constructor, so all
 * instances share the last one built.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.AppInfo;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendedAppsThread implements Runnable {
	
	/**
	 * Stays null or stale if URL construction fails; run then throws at servletUrl.toString() and
	 * reports what 1 through the generic catch.
	 */
	private static URL servletUrl = null;
	// URL of the recommended apps servlet
	private static String appsServletUrl = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/APPsRecommendedServlet";
	
	// the request parameters
	private int offset;
	
	private Handler handler;
	
	private Context context;
	
	private String responseBody;
	
	public RecommendedAppsThread(Context context, Handler handler, int offset) {
		this.context = context;
		this.handler = handler;
		this.offset = offset;
		RecommendedAppsThread.appsServletUrl = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/APPsRecommendedServlet";
		try {
			servletUrl = new URL(appsServletUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parse JSON data.
	 * @throws JSONException
	 */
	private List<AppInfo> parseApps(String responseBody) throws JSONException {
		// The entire raw reply is logged at info level before parsing.
		Log.i("GetRecommendAppThread", "接收到的json为："+responseBody);
		List<AppInfo> ret = new ArrayList<AppInfo>();
		JSONArray jsonArr = new JSONArray(responseBody);
		// getJSONObject throws JSONException for a non-object element, so a bad element aborts the
		// whole parse rather than being skipped.
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject object = jsonArr.getJSONObject(i);
			// One AppInfo per element, in array order.
			ret.add(AppInfo.parse(object));
		}
		return ret;
	}
	
	private void addOffsetParam(List<NameValuePair> param) {
		param.add(new BasicNameValuePair("offset", "" + offset));
	}

	@Override
	public void run() {
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			HttpClient httpClient = null;
			try {
				// add request parameters
				List<NameValuePair> param = new ArrayList<NameValuePair>();
				// The offset is sent as its decimal string, e.g. 10 becomes offset=10.
				addOffsetParam(param);
				HttpPost request = new HttpPost(servletUrl.toString());
				request.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
				
				httpClient = new DefaultHttpClient();
				httpClient.getParams().setParameter("http.connection.timeout",
						15000);
				httpClient.getParams().setParameter("http.socket.timeout",
						30000);
				
				HttpResponse resp = httpClient.execute(request);
				if (resp.getStatusLine().getStatusCode() == 200) {
					this.responseBody = EntityUtils.toString(resp
							.getEntity());
					Message msg = new Message();
					// Parsing happens before what is set, so a JSONException skips this send; the
					// generic catch then sends what 1 with the exception text instead.
					List<AppInfo> apps = parseApps(responseBody);
					msg.what = 0;
					msg.obj = apps;
					
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 1;
					// The numeric status code is not included in the message.
					msg.obj = "服务器响应错误";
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
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "错误：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
	}

}
