/*
 * Logs in with a third-party account by posting its name, id and token to the server, then turns
 * the reply into a TextBundle holding the user's profile. The constructor stores the credentials
 * and rebuilds the shared static URL. run sends the request, and parseResponse fills the message,
 * using fillBundle to copy the JSON fields. A parsed profile comes back as what = 1 with the
 * bundle. A reply that is empty, contains "ERROR" or fails to parse comes back as what = 2 with a
 * null obj. Offline, bad-status and network failures come back as what = 14 with a text.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.util.ServerConfig;
import cn.selrivo.android.model.TextBundle;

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

public class ThirdLoginThread implements Runnable {
	/**
	 * Stays null if the address is malformed. run then fails inside the try and reports "登录失败"
	 * with what = 14.
	 */
	private static URL url = null;
	private static String servletUrl = "http://" + ServerConfig.ip
			+ ServerConfig.port + ServerConfig.path + "/ThirdLoginServlet";
	private Context context;
	private Handler handler;

	private String thirdUid;
	private String name;
	private String token;
	private String result;

	public ThirdLoginThread(Context context, Handler handler, String token,
			String thirduid, String name) {
		this.context = context;
		this.handler = handler;
		this.name = name;
		this.token = token;
		this.thirdUid = thirduid;
		servletUrl = "http://" + ServerConfig.ip + ServerConfig.port
				+ ServerConfig.path + "/ThirdLoginServlet";
		try {
			url = new URL(servletUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills msg in place. It returns 0 once the text is handled, or -1 when the text is not a JSON
	 * object. msg starts as what = 2 with a null obj, so every early exit, including a parse
	 * failure, leaves that failure result in place.
	 */
	private int parseResponse(String str, Message msg) {
		int flag = -1;
		msg.what = 2;
		msg.obj = null;
		try {
			if (str != null && str.length() > 0) {
				// This is a plain substring check, so any body containing "ERROR", even inside a
				// field value, is treated as a failure without being parsed.
				if (!str.contains("ERROR")) {
					JSONObject obj = new JSONObject(str);
					TextBundle texts = new TextBundle();
					if (fillBundle(texts, obj) == -1) {
						msg.what = 2;
						msg.obj = null;
					} else {
						msg.what = 1;
						msg.obj = texts;
					}
				} else {
					msg.what = 2;
					msg.obj = null;
				}
			}
			flag = 0;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Returns 1 after copying every field, or -1 if reading any present field throws
	 * JSONException. Missing keys get defaults: "" for ids, name, teacher, tokens and avatar; "未知"
	 * for gender, grade, college, email and phone; and null for university and major.
	 */
	private int fillBundle(TextBundle texts, JSONObject obj) {
		int flag = 1;
		try {
			texts.setUserId(obj.has("user_ID") ? obj.getString("user_ID") : "");
			texts.setUserName(obj.has("user_name") ? obj.getString("user_name")
					: "");
			texts.setGender(obj.has("gender") ? obj.getString("gender") : "未知");
			texts.setGrade(obj.has("grade") ? obj.getString("grade") : "未知");
			texts.setTeacher(obj.has("teacher") ? obj.getString("teacher") : "");
			texts.setUniversityId(obj.has("university_u_ID") ? obj
					.getString("university_u_ID") : "");
			texts.setUniversity(obj.has("university") ? obj.getString("university")
					: null);
			texts.setCollege(obj.has("college") ? obj.getString("college") : "未知");
			texts.setEmail(obj.has("user_mail") ? obj.getString("user_mail")
					: "未知");
			texts.setPhone(obj.has("user_phone") ? obj.getString("user_phone")
					: "未知");
			texts.setAvatarPath(obj.has("photo") ? obj.getString("photo") : "");
			texts.setMajor(obj.has("major") ? obj.getString("major") : null);
			texts.setWeiboToken(obj.has("weibo_token") ? obj
					.getString("weibo_token") : "");
			texts.setWeiboUid(obj.has("weibo_uid") ? obj.getString("weibo_uid")
					: "");
			texts.setQqToken(obj.has("qq_token") ? obj.getString("qq_token") : "");
			texts.setQqOpenId(obj.has("qq_uid") ? obj.getString("qq_uid") : "");
		} catch (JSONException e) {
			Log.i("QqLoginThread", "json解析错误");
			flag = -1;
		}
		return flag;
	}

	private void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("thirduid", thirdUid));
		params.add(new BasicNameValuePair("token", token));
		// flag is fixed at 2 for every request this class sends.
		params.add(new BasicNameValuePair("flag", 2 + ""));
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
				// Only status 200 reaches parsing. Any other code gives what = 14 with a
				// server-state text.
				if (response.getStatusLine().getStatusCode() == 200) {
					result = EntityUtils.toString(response.getEntity());
					Message msg = new Message();
					// The returned code is not read, so the outcome reaches the handler only
					// through msg.
					parseResponse(result, msg);
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 14;
					msg.obj = "服务器状态异常";
					handler.sendMessage(msg);
				}
			} catch (HttpHostConnectException e) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "服务器连接失败";
				handler.sendMessage(msg);
			} catch (org.apache.http.conn.ConnectTimeoutException e) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "服务器连接超时";
				handler.sendMessage(msg);
			} catch (java.net.SocketTimeoutException e) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "接收数据超时";
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "登录失败：" + e.toString();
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
