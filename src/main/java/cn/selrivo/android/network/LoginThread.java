/*
 * Logs a user in on a background thread and delivers the outcome to a Handler. The constructor
 * rebuilds the shared static login URL from ServerConfig. run() checks connectivity, encrypts the
 * name and password with DesCipher, and posts them as a UTF-8 form with a 15 s connect and 30 s
 * read timeout. On status 200 it passes the body to handleLoginResponse, which fills a TextBundle
 * through fillUser. A parsed user arrives as what 1 with the TextBundle in obj; login, parse and
 * unexpected failures arrive as what 2, and connectivity, timeout and server-status failures
 * arrive as what 14 with a text.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.TextBundle;
import cn.selrivo.android.util.DesCipher;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录工作线程
 */
public class LoginThread implements Runnable {

	/**
	 * Every constructor overwrites this static field, so all instances post to the most recently
	 * built URL. If parsing fails, it keeps its old value, which is null before any success.
	 */
	private static URL url = null;
	private static String urlString = "http://" + ServerConfig.ip
			+ ServerConfig.port + ServerConfig.path + "/LoginServlet";
	private String responseBody;
	private Context context;
	private Handler handler;
	private String userName;
	private String password;

	public LoginThread(Context context, Handler handler, String name, String pwd) {
		this.context = context;
		this.handler = handler;
		userName = name;
		password = pwd;
		urlString = "http://" + ServerConfig.ip + ServerConfig.port
				+ ServerConfig.path + "/LoginServlet";
		try {
			url = new URL(urlString);
			Log.i("LoginThread", url.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从json object中读取用户信息填入TextBundle以放入到msg中
	 * @param textBundle
	 * @param oneObject
	 * @return 成功返回1，json解析错误返回-1
	 */
	private int fillUser(TextBundle textBundle, JSONObject oneObject) {
		// Missing keys get a default instead of failing: an empty string for ids, the name,
		// teacher, tokens and avatar; "未知" for gender, grade, college, email and phone; and null
		// for university and major. A JSONException from any getString abandons the remaining
		// fields and returns -1, leaving the bundle partly filled.
		try {
			textBundle.setUserId(oneObject.has("user_ID") ? oneObject
					.getString("user_ID") : "");
			textBundle.setUserName(oneObject.has("user_name") ? oneObject
					.getString("user_name") : "");
			textBundle.setGender(oneObject.has("gender") ? oneObject
					.getString("gender") : "未知");
			textBundle.setGrade(oneObject.has("grade") ? oneObject
					.getString("grade") : "未知");
			textBundle.setTeacher(oneObject.has("teacher") ? oneObject
					.getString("teacher") : "");
			textBundle
					.setUniversityId(oneObject.has("university_u_ID") ? oneObject
							.getString("university_u_ID") : "");
			textBundle
					.setUniversity(oneObject.has("university") ? oneObject
							.getString("university") : null);
			textBundle.setCollege(oneObject.has("college") ? oneObject
					.getString("college") : "未知");
			textBundle.setEmail(oneObject.has("user_mail") ? oneObject
					.getString("user_mail") : "未知");
			textBundle.setPhone(oneObject.has("user_phone") ? oneObject
					.getString("user_phone") : "未知");
			textBundle.setAvatarPath(oneObject.has("photo") ? oneObject
					.getString("photo") : "");
			textBundle.setMajor(oneObject.has("major") ? oneObject
					.getString("major") : null);
			textBundle.setWeiboToken(oneObject.has("weibo_token") ? oneObject
					.getString("weibo_token") : "");
			textBundle.setWeiboUid(oneObject.has("weibo_uid") ? oneObject
					.getString("weibo_uid") : "");
			textBundle
					.setQqToken(oneObject.has("qq_token") ? oneObject
							.getString("qq_token") : "");
			textBundle
					.setQqOpenId(oneObject.has("qq_uid") ? oneObject
							.getString("qq_uid") : "");
			return 1;
		} catch (JSONException e) {
			Log.i("LoginThread", "json解析错误");
			return -1;
		}
	}

	/**
	 * 解析登录反馈包中的json对象
	 * @param json
	 * @param message
	 * @return 成功返回0，json解析错误返回-1
	 */
	private int handleLoginResponse(String json, Message message) {
		// This defaults to 2, so every failure path, including a null or empty body, leaves the
		// message as a login failure with null obj.
		message.what = 2;
		try {
			if (json != null && json.length() > 0) {
				// Any occurrence of "ERROR" anywhere in the raw body counts as a server rejection.
				// The check runs before parsing, so such a body is never read as user data.
				if (!json.contains("ERROR")) {
					JSONObject oneObject = new JSONObject(json);
					TextBundle textBundle = new TextBundle();
					int flag = fillUser(textBundle, oneObject);
					if (flag == -1) {
						// json解析错误
						message.what = 2;
						message.obj = null;
					} else {
						message.what = 1;
						message.obj = textBundle;
					}
				} else {
					// 服务器返回错误
					message.what = 2;
					message.obj = null;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Only the return value marks the parse error: message.what is already 2, and run()
			// does not check what this method returns.
			return -1;
		}
		return 0;
	}

	/**
	 * 将用户名和密码加密后放入请求参数
	 * @param params
	 */
	private void addEncryptedCredentials(List<NameValuePair> params) {
		try {
			// Overwrites the stored plain values with ciphertext, so a second run() on the same
			// instance would encrypt the already-encrypted values.
			userName = DesCipher.encrypt(userName, DesCipher.secret);
			password = DesCipher.encrypt(password, DesCipher.secret);
			System.out.println("DES encryptcode text is name" + userName);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("DES encryptcode text is Exception");
			// The RuntimeException ends run()'s try before any request is built, and its general
			// catch reports it as what 2.
			throw new RuntimeException(e);
		}
		params.add(new BasicNameValuePair("name", userName));
		params.add(new BasicNameValuePair("password", password));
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
				// 设置http post请求参数
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				addEncryptedCredentials(params);// 用户输入的用户名和密码自动加密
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
				if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					responseBody = EntityUtils.toString(res.getEntity());
					Message msg = new Message();
					// The outcome travels only in msg.what and msg.obj, which this call sets in
					// place.
					handleLoginResponse(responseBody, msg);
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 14;
					msg.obj = "服务器状态异常";// 服务器出现错误
					handler.sendMessage(msg);
				}
			} catch (HttpHostConnectException e) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "服务器连接失败";
				handler.sendMessage(msg);
			} catch (ConnectTimeoutException e) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "服务器连接超时";
				handler.sendMessage(msg);
			} catch (SocketTimeoutException e) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "接收数据超时";
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				// Unlike the network cases, an unexpected exception, such as a wrapped encryption
				// failure, reports what 2, the login-failure code, with the exception text in obj.
				msg.what = 2;
				msg.obj = "登录失败：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				// Releases the connections on every path; the null check covers exceptions thrown
				// before the client was created, such as an encryption failure.
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
	}
	
}
