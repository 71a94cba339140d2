/*
 * Sends a password to the server for an account reached through a third-party login, encrypting
 * every form value with DesCipher before the UTF-8 POST, and reports the outcome through the
 * caller's Handler. The constructor stores the ids, token, password and flag, and rebuilds the
 * servlet URL into a static field shared by all instances. run checks connectivity, calls
 * buildParams, posts, and switches on the int result from parseResult. Message what 0 means the
 * server returned 1; what 1 covers every other result and every network or parse failure, always
 * with a text in obj.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.util.DesCipher;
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
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLoginPasswordSetThread implements Runnable {
	private static URL servletUrl = null;// 定义servlet的URI地址
	private static String servletAddress = "http://" + ServerConfig.ip
			+ ServerConfig.port + ServerConfig.path
			+ "/ThirdLoginPasswordSetServlet";
	private String responseText;// 服务器响应数据
	private Context context;
	private Handler handler;
	// 传递数据
	private String thirdUid;
	private String token;
	private int uid;
	private String password;
	private String flag;

	public ThirdLoginPasswordSetThread(Context context, Handler handler,
			int uid, String token, String thirduid, String password,
			String flag) {
		super();
		this.context = context;
		this.handler = handler;
		this.token = token;
		this.uid = uid;
		this.thirdUid = thirduid;
		this.password = password;
		this.flag = flag;

		// 生成URL
		servletAddress = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
				+ "/ThirdLoginPasswordSetServlet";
		try {
			// On a bad address the exception is only printed, and run then uses whatever
			// servletUrl already held.
			servletUrl = new URL(servletAddress);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 解析结果
	 * 
	 * @param jsonStr
	 *            要解析的JSON格式字符串
	 * @return 解析结果
	 * @throws JSONException
	 */
	private int parseResult(String jsonStr) throws JSONException {
		// A body that is not a JSON object, or lacks an int result, throws JSONException; run's
		// generic catch then sends what 1 with "设定密码失败：" and the exception text.
		JSONObject jsonobject = new JSONObject(jsonStr);
		int result = jsonobject.getInt("result");
		return result;
	}

	/**
	 * 构造通信参数
	 * 
	 * @param nvps
	 *            用于存放请求参数的列表
	 */
	private void buildParams(List<NameValuePair> nvps) {
		
		// uid is first turned into decimal text, for example 42 becomes "42", so it can be
		// encrypted like the string fields; the field itself stays an int.
		String uidString =uid+"";
		// DES加密
		try {
			uidString = DesCipher.encrypt(uidString, DesCipher.secret);
			// These four fields are overwritten with their encrypted forms, so buildParams must
			// run only once per instance; a second call would encrypt the ciphertext again.
			thirdUid = DesCipher.encrypt(thirdUid, DesCipher.secret);
			token = DesCipher.encrypt(token, DesCipher.secret);
			password = DesCipher.encrypt(password, DesCipher.secret);
			flag = DesCipher.encrypt(flag, DesCipher.secret);
			
			System.out.println("DES encryptcode uid is " + uid);
		} catch (Exception e) {
			// If any encryption throws, the error is only printed and the values are still added
			// below: the ones already encrypted in encrypted form and the rest as they were.
			System.out.println("DES encryptcode text is Exception");
			e.printStackTrace();
		}

		nvps.add(new BasicNameValuePair("thirduid", thirdUid));
		nvps.add(new BasicNameValuePair("token", token));
		nvps.add(new BasicNameValuePair("uid", uidString));
		nvps.add(new BasicNameValuePair("password", password));
		nvps.add(new BasicNameValuePair("flag", flag));

	}

	@Override
	public void run() {
		// 首先判断网络是否连接
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			// The no-network case shares what 1 with server-side failures; only obj tells them
			// apart.
			msg.what = 1;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			// Created before the try, so the finally block always has a client to shut down.
			HttpClient httpClient = new DefaultHttpClient();
			try {
				// 向服务器发送post请求
				List<NameValuePair> nvps = new ArrayList<NameValuePair>(); // 将要发送的数据封装
				buildParams(nvps);
				HttpPost httpPost = new HttpPost(servletUrl.toString());
				httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8")); // 设置POST表单数据为服务器可处理的文字编码
				httpClient.getParams().setParameter(
						"http.connection.timeout", 15000);
				httpClient.getParams()
						.setParameter("http.socket.timeout", 30000);
				HttpResponse response = httpClient.execute(httpPost);
				int code = response.getStatusLine().getStatusCode();
				if (code == 200) {
					// 获得返回文本
					responseText = EntityUtils.toString(response.getEntity());
					Message msg = new Message();
					// 解析结果并进行相应处理
					switch (parseResult(responseText)) {
					case 1: // 设定密码成功
						msg.obj = "设定密码成功";
						msg.what = 0;
						break;
					case -1:// 设定密码失败
						msg.what = 1;
						msg.obj = "设定密码失败";
						break;
					default:
						msg.what = 1;
						msg.obj = "操作失败";
					}
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = "服务器状态异常";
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
				msg.obj = "设定密码失败：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				// Runs after every outcome, including the early return paths through the catches,
				// so the connection is always released.
				httpClient.getConnectionManager().shutdown();
			}

		}

	}
}
