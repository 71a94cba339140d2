/*
 * Sends a single "operations" form field to ListAddTeacherServlet and reports the outcome to a
 * Handler. When a 200 reply is parsed, parseResult maps it to what 1 (success) or 2, and obj
 * carries the operations string, so the receiver can tell which request finished. Every other
 * failure (offline, non-200, connection, timeouts, other exceptions) also uses what 2 but with an
 * error text as obj. A receiver seeing what 2 therefore gets either the operations string or an
 * error message.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowTeacherThread implements Runnable {
	/**
	 * Static, so a new instance replaces the URL used by every instance.
	 */
	private static URL url = null;
	private String operations;
	private String responseText;
	private Context context;
	private Handler handler;
	private static  String  serverUrl="http://"
			+ ServerConfig.ip + ServerConfig.port + ServerConfig.path
			+ "/ListAddTeacherServlet";
	public FollowTeacherThread(Context context, Handler handler,String operations) {
		/* 每次开启新线程时重新拼接服务地址 */
		serverUrl = "http://" + ServerConfig.ip + ServerConfig.port  + ServerConfig.path + "/ListAddTeacherServlet";
		this.context = context;
		this.handler = handler;
		this.operations=operations;
		try {
			// If the URL is malformed only the stack trace is printed. url keeps its old value,
			// and a null url makes run fail into the generic catch.
			url = new URL(serverUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 2 for a null or empty body. Otherwise the body must be a JSON array, and only its
	 * first object's "result" is read. For example [{"result":0}] gives 1, while [{"result":4}]
	 * and [] give 2. A non-array body or a missing "result" throws JSONException, which run
	 * reports as what 2 with the error text.
	 */
	private int parseResult(String json)throws JSONException {

		Log.i("UpdateTeaInFolLisThread", "接收到的json为："+json);	
		
		if (json != null && json.length() > 0) {			
			JSONArray jsonArray = new JSONArray(json);			
			if (jsonArray != null && jsonArray.length() != 0) {
				JSONObject object = (JSONObject) jsonArray.get(0);
				if(object.getInt("result")==0)
					return 1;
			}
		}
		return 2;
	}

	
	private void addParams(List<NameValuePair> pairs) {		
		pairs.add(new BasicNameValuePair("operations",operations));
		
		Log.i("UpdateTeaInFolLisThread", "operations = "+operations);
	}

	@Override
	public void run() {
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			// Created before the try, so finally always has a client to shut down.
			HttpClient client = new DefaultHttpClient();
			try {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				addParams(pairs);
				HttpPost httpPost = new HttpPost(url.toString());
				httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));

				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
				client.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 30000);
				HttpResponse response = client.execute(httpPost);
				if (response.getStatusLine().getStatusCode() == 200) {
					responseText = EntityUtils.toString(response.getEntity());
					Message msg = new Message();
					// what is 1 or 2 from parseResult; obj echoes the request's operations value
					// rather than a message text.
					msg.what = parseResult(responseText);
					msg.obj = operations;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2;
					// The actual status code is appended to the text, e.g. a 500 reply ends in
					// "500".
					msg.obj = "服务器返回错误：" + response.getStatusLine().getStatusCode();
					handler.sendMessage(msg);
				}
			} catch (HttpHostConnectException e) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = "服务器连接失败";
				handler.sendMessage(msg);
			} catch (ConnectTimeoutException e) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = "服务器连接超时";
				handler.sendMessage(msg);
			} catch (SocketTimeoutException e) {
				Message msg = new Message();
				msg.obj = "接收数据超时";
				msg.what = 2;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 2;
				msg.obj = "错误：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				client.getConnectionManager().shutdown();
			}
		}
	}
}
