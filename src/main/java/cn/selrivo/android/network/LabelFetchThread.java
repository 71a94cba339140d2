/*
 * Fetches one page of label names and reports it to a Handler. run checks connectivity, posts the
 * offset as a form field, and on HTTP 200 turns the JSON array reply into a List<String>. Every
 * path that runs sends exactly one message: what 0 with the list on success, or what 1 with a
 * message string for no network, bad status, parse failure or any exception. The URL is kept in
 * static fields that each constructor rebuilds, so every instance uses the URL of the most
 * recently constructed one.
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
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabelFetchThread implements Runnable {
	
	/**
	 * If the constructor cannot build the URL, this keeps its previous value or null, and run then
	 * fails at servletUrl.toString(); the generic catch turns that into a what 1 error message.
	 */
	private static URL servletUrl = null;
	// URL of the label servlet
	private static String labelServletUrl = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/LableGetServlet";
	
	// the request parameters
	private int offset;
	
	private Handler handler;
	
	private Context context;
	
	private String responseBody;
	
	public LabelFetchThread(Context context, Handler handler, int offset) {
		LabelFetchThread.labelServletUrl = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/LableGetServlet";
		this.context = context;
		this.handler = handler;
		this.offset = offset;
		try {
			servletUrl = new URL(labelServletUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parse JSON data.
	 * @throws JSONException
	 */
	private List<String> parseLabels(String responseBody) throws JSONException {
		// Result order matches the array order.
		List<String> ret = new ArrayList<String>();
		JSONArray jsonArr = new JSONArray(responseBody);
		int length = jsonArr.length();
		for (int i = 0; i < length; i++) {
			JSONObject object = (JSONObject) jsonArr.get(i);
			// A missing label_name yields the placeholder instead of an error, so the list length
			// always equals the array length: [{"label_name":"a"},{}] gives ["a","无"]. A
			// non-object element throws ClassCastException, which is not a JSONException and
			// reaches the generic catch in run.
			ret.add(object.has("label_name") ? object.getString("label_name") : "无");
		}
		return ret;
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
				// The offset is sent as a decimal string, e.g. offset 20 becomes offset=20.
				param.add(new BasicNameValuePair("offset", "" + offset));
				HttpPost request = new HttpPost(servletUrl.toString());
				request.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
				
				httpClient = new DefaultHttpClient();
				// Both timeouts are in milliseconds: 15 s to connect, 30 s between received data.
				httpClient.getParams().setParameter("http.connection.timeout",
						15000);
				httpClient.getParams().setParameter("http.socket.timeout",
						30000);
				
				HttpResponse resp = httpClient.execute(request);
				// For a non-200 status a what 1 message carrying the status code is sent to the handler.
				if (resp.getStatusLine().getStatusCode() == 200) {
					this.responseBody = EntityUtils.toString(resp
							.getEntity());
					Message msg = new Message();
					msg.what = 0;
					// Caught here so a parse failure still sends this single message, switched to
					// what 1, instead of leaving through the outer catches.
					try {
						msg.obj = parseLabels(responseBody);
					} catch (JSONException e) {
						msg.what = 1;
						msg.obj = new String("解析数据失败" + e.toString());
						e.printStackTrace();
					}
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = "服务器返回错误：" + resp.getStatusLine().getStatusCode();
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
				msg.obj = "错误：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				if (httpClient != null) {
					// Runs after every send above, releasing the client's connections whether the
					// request succeeded or failed.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
	}

}
