/*
 * Downloads a questionnaire for one content id and hands the raw JSON text to the caller's
 * Handler. The constructor rebuilds a static URL shared by all instances. run() checks
 * connectivity, then POSTs content and a fixed type of 1 to GetQuestionnaire_v_1_3. A 200 reply is
 * only validated as a non-empty JSON object, not converted. It is sent as what 1, and every
 * failure is sent as what 14 with a text. The caller gets an empty string rather than an error
 * when the reply is not a usable object.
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

public class TestQuestionThread implements Runnable {
	private Context context;
	private Handler handler;
	private int contentId;
	private static String urlString = "http://" + ServerConfig.ip
			+ ServerConfig.port + ServerConfig.path
			+ "/GetQuestionnaire_v_1_3";
	private String responseBody;
	/**
	 * Static and shared, so constructing another instance replaces the URL that run() uses.
	 */
	private static URL url = null;

	public TestQuestionThread(Context context, Handler handler, int contentId) {
		this.context = context;
		this.handler = handler;
		this.contentId = contentId;
		TestQuestionThread.urlString = "http://" + ServerConfig.ip
				+ ServerConfig.port + ServerConfig.path
				+ "/GetQuestionnaire_v_1_3";
		Log.i("GetTestQuestionThread", "GetTestQuestionThread-SERVLET_URL: "
				+ TestQuestionThread.urlString);
		try {
			// On a malformed URL, url keeps its previous value, possibly null, and run() then
			// fails into the catch-all as what 14.
			url = new URL(TestQuestionThread.urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Validates without transforming. A non-empty object such as {"a":1} is returned unchanged,
	 * while "{}" or a JSONException such as "[1]" gives "".
	 */
	private String parseQuestionnaire(String jsonStr){
		Log.i("GetTestQuestionThread", "jsonStr = " + jsonStr);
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
	
	private void addQuestionnaireParams(List<NameValuePair> nameValuePairs){
		// contentId is sent as text, for example 12 becomes "12".
		nameValuePairs.add(new BasicNameValuePair("content", contentId + ""));
		Log.i("GetTestQuestionThread", "参数1：content = " + contentId);
		// type is fixed at 1 here, while TestResultThread sends 3 to the same path.
		nameValuePairs.add(new BasicNameValuePair("type", 1 + ""));
		Log.i("GetTestQuestionThread", "参数2：type = 1");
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
				addQuestionnaireParams(nameValuePairs);
				HttpPost request = new HttpPost(TestQuestionThread.url
						.toString());
				request.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						HTTP.UTF_8));
				client = new DefaultHttpClient();
				// The timeout values are milliseconds: 15 s to connect and 30 s waiting for data.
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);// 设置连接超时
				client.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 30000);// 设置接收数据超时
				HttpResponse response = client.execute(request);// 执行POST方法
				if (response.getStatusLine().getStatusCode() == 200) {// 如果状态码为200,表示请求和响应都成功了
					responseBody = EntityUtils.toString(response.getEntity());
					Message msg = new Message();
					// what is 1 whatever parseQuestionnaire returns, so the handler must treat an
					// empty obj as no questionnaire.
					msg.what = 1;
					String jsonStr_return = parseQuestionnaire(responseBody);
					msg.obj = jsonStr_return;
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
				// client is non-null once created, and shutting down its connection manager frees
				// the connection on every exit path.
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
		}
	}
}
