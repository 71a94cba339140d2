/*
 * Sends one comment vote on a background thread and reports the outcome to a Handler. The
 * constructor rebuilds the shared static endpoint URL from ServerConfig and stores the user,
 * comment and action ids. run() checks connectivity, posts those ids as a UTF-8 form with a 15 s
 * connect and 30 s read timeout, and reads the reply through parseResult. Success arrives as what
 * 0 with the result code in obj; failures arrive as what 1 with a text in obj.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.util.ServerConfig;

import java.net.HttpURLConnection;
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

public class CommentVoteThread implements Runnable {

	/**
	 * All instances share this field and each constructor replaces it, so run() posts to the most
	 * recently built URL. It stays null until some URL string parses.
	 */
	private static URL url = null;
	private static String urlString = "http://" + ServerConfig.ip
			+ ServerConfig.port + ServerConfig.path + "/CommentUpDownServlet";
	private String responseBody;
	private Context context;
	private Handler handler;
	private int userId;
	private int commentId;
	private int action;

	public CommentVoteThread(Context context, Handler handler, int userId,
			int commentId, int action) {
		urlString = "http://" + ServerConfig.ip + ServerConfig.port
				+ ServerConfig.path + "/CommentUpDownServlet";
		this.context = context;
		this.handler = handler;
		this.userId = userId;
		this.commentId = commentId;
		this.action = action;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Expects a JSON array whose first element is an object, and returns that object's integer
	 * "result", or -1 when the key is absent. An empty array makes get(0) throw JSONException, and
	 * a non-object first element throws ClassCastException; run()'s general catch reports either
	 * as what 1 with the exception text.
	 */
	private int parseResult(String json) throws JSONException {
		new ArrayList<Object>();
		JSONArray jsonDataArray = new JSONArray(json);
		int jsonDataArrayLen = 0;
		{
			jsonDataArrayLen = jsonDataArray.length();
		}
		int res = -1;
		JSONObject oneJsonObject = (JSONObject) jsonDataArray.get(0);
		if (oneJsonObject.has("result")) 
			res = oneJsonObject.getInt("result");
		return res;
	}

	/**
	 * Each value becomes a string by concatenation, so userId 7, commentId 42 and action 1 give
	 * the form body uid=7&cid=42&action=1 once run() wraps the list in UrlEncodedFormEntity.
	 */
	private void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("uid", "" + userId));
		params.add(new BasicNameValuePair("cid", "" + commentId));
		params.add(new BasicNameValuePair("action", "" + action));
	}

	@Override
	public void run() {
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			HttpURLConnection conn = null;
			Message msg = new Message();
			HttpClient httpClient = null;
			try {
				// If the constructor could not build url, this dereference throws
				// NullPointerException, which the final catch reports as what 1.
				conn = (HttpURLConnection) url.openConnection();
				// 设置http post请求参数
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				addParams(params);
				HttpPost httpPost = new HttpPost(url.toString());
				UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
						params, HTTP.UTF_8);
				httpPost.setEntity(urlEncodedFormEntity);
				// 创建httpclient对象，执行Post请求
				httpClient = new DefaultHttpClient();
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 30000);
				HttpResponse res = httpClient.execute(httpPost);
				// Only status 200 is parsed; any other status gives what 1 without reading the
				// body.
				if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					responseBody = EntityUtils.toString(res.getEntity());
					int result = parseResult(responseBody);
					msg.what = 0;
					msg.obj = result;
					// the reply names the comment and direction it answers
					msg.arg1 = commentId;
					msg.arg2 = action;
				} else {
					msg.what = 1;
					msg.obj = "操作失败";// 服务器出现错误
				}
			} catch (HttpHostConnectException e) {
				msg.what = 1;
				msg.obj = "服务器连接失败";
			} catch (ConnectTimeoutException e) {
				msg.what = 1;
				msg.obj = "服务器连接超时";
			} catch (SocketTimeoutException e) {
				msg.what = 1;
				msg.obj = "接收数据超时";
			} catch (Exception e) {
				msg.what = 1;
				msg.obj = "错误：" + e.toString();
			} finally {
				// Runs on every path and releases the client's connections; the null check covers
				// exceptions thrown before the client was created.
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
			handler.sendMessage(msg);
		}
	}

}
