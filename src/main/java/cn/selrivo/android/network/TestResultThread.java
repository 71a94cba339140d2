/*
 * Fetches a test result for one content id, using the same GetQuestionnaire_v_1_3 path with type 3
 * instead of 1. The constructor rebuilds the static URL shared by all instances from ServerConfig.
 * run() checks connectivity, POSTs the form and validates the 200 body as a non-empty JSON object.
 * Success is sent as what 5 with the raw JSON text. An empty or invalid body is sent as what 6
 * with a null obj, and every network or server failure as what 14 with an error text. One Message
 * goes to the caller's Handler per run.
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

public class TestResultThread implements Runnable {
	private Context context;
	private Handler handler;
	/**
	 * Held as a String and sent exactly as given, unlike TestQuestionThread, which converts an
	 * int.
	 */
	private String contentId;
	private static String urlString = "http://" + ServerConfig.ip
			+ ServerConfig.port + ServerConfig.path
			+ "/GetQuestionnaire_v_1_3";
	private String responseBody;
	/**
	 * Static, so the last constructor call decides the URL for every instance's run().
	 */
	private static URL url = null;

	public TestResultThread(Context context, Handler handler, String contentId) {
		this.context = context;
		this.handler = handler;
		this.contentId = contentId;
		TestResultThread.urlString = "http://" + ServerConfig.ip
				+ ServerConfig.port + ServerConfig.path
				+ "/GetQuestionnaire_v_1_3";
		Log.i("GetTestResultThread", "GetTestResultThread-SERVLET_URL: "
				+ TestResultThread.urlString);
		try {
			// A malformed URL leaves url at its earlier value, possibly null. run() then throws
			// inside its try block and reports what 14.
			url = new URL(TestResultThread.urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the body unchanged when it is a non-empty JSON object, otherwise "". For example,
	 * "{}" and non-JSON text both give "", which run() turns into what 6.
	 */
	private String parseResult(String jsonStr) {
		Log.i("GetTestResultThread", "jsonStr = " + jsonStr);
		String jsonStr_return = "";
		try {
			JSONObject json = new JSONObject(jsonStr);
			if (json.length() != 0) {
				jsonStr_return = jsonStr;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonStr_return;
	}
	
	private void addResultParams(List<NameValuePair> nameValuePairs){
		nameValuePairs.add(new BasicNameValuePair("content", contentId));
		Log.i("GetTestResultThread", "参数1：content = " + contentId);
		// The fixed type 3 is what separates this request from the questionnaire request sent to
		// the same endpoint.
		nameValuePairs.add(new BasicNameValuePair("type", 3 + ""));
		Log.i("GetTestResultThread", "参数2：type = 3");
	}

	@Override
	public void run() {
		if (!RingApplication.isNetworkConnected(this.context)) {// 网络未连接
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			HttpClient client = null;
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				addResultParams(nameValuePairs);
				HttpPost request = new HttpPost(TestResultThread.url.toString());
				request.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						HTTP.UTF_8));
				client = new DefaultHttpClient();
				// The timeouts are milliseconds: 15000 to establish the connection and 30000
				// between data packets.
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);// 设置连接超时
				client.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 30000);// 设置接收数据超时
				HttpResponse response = client.execute(request);// 执行POST方法
				if (response.getStatusLine().getStatusCode() == 200) {// 如果状态码为200,表示请求和响应都成功了
					responseBody = EntityUtils.toString(response.getEntity());
					Message msg = new Message();
					String jsonStr_return = parseResult(responseBody);
					// parseResult never returns null, so equals("") is enough to choose between
					// what 6 and what 5.
					if(jsonStr_return.equals("")){
						msg.what = 6;
						msg.obj = null;
					}else{
						msg.what = 5;
						msg.obj = jsonStr_return;	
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
				if (client != null) {
					// Releases the client's connections whether the request succeeded or threw. It
					// is skipped only when the client was never created.
					client.getConnectionManager().shutdown();
				}
			}
		}
	}
}
