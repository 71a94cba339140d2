/*
 * Submits a user's score for a teacher, together with an enroll type, as a UTF-8 form POST, and
 * reports the outcome through the caller's Handler. The constructor stores the inputs, rebuilds
 * the servlet URL into a static field shared by all instances and logs it. run checks
 * connectivity, builds the four fields, posts them and maps the reply through parseResult. Message
 * what 114 means the server returned result 1 and 115 means any other result or a non-200 status.
 * What 14 marks no network, or a transport or unexpected error.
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
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitMyScoreThread implements Runnable {
	private static URL servletUrl = null;// 定义servlet的URI地址
	/**
	 * Shared by all instances and rewritten by each constructor.
	 */
	private static String servletAddress = "http://" + ServerConfig.ip
			+ ServerConfig.port + ServerConfig.path + "/TeacherApplyServlet_v_1_3";
	private String responseText;// 服务器响应数据

	private Handler handler;
	private Context context;

	private int enrollType;
	private String userId;
	private String teacherId;
	private String score;

	// 构造方法
	public SubmitMyScoreThread(Context context, Handler handler, int enrollType,
			String userId, String teacherId, String score) {

		this.context = context;
		this.handler = handler;
		this.enrollType = enrollType;
		this.userId = userId;
		this.teacherId = teacherId;
		this.score = score;

		servletAddress = "http://" + ServerConfig.ip
				+ ServerConfig.port + ServerConfig.path + "/TeacherApplyServlet_v_1_3";
		Log.i("SubmitMyScoreThread", "SubmitMyScoreThread-SERVLET_URL: "
				+ servletAddress);
		try {
			servletUrl = new URL(servletAddress);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * 解析结果
	 * 
	 * 返回服务器给出的result；解析出错时返回-1
	 * 
	 * @param jsonStr
	 *            要解析的JSON格式字符串
	 * @return 解析结果
	 */
	private int parseResult(String jsonStr) {
		int result;

		// The result is read as a string and then parsed, so {"result":"1"} yields 1. Malformed
		// JSON or a missing key is caught here and becomes -1. A non-numeric value throws
		// NumberFormatException, which is not caught here and reaches run's generic catch as what
		// 14.
		try {
			Log.i("SubmitMyScoreThread", "jsonStr = " + jsonStr);
			JSONObject jsonObject = new JSONObject(jsonStr);
			result = Integer.parseInt(jsonObject.getString("result"));
		} catch (JSONException e) {
			e.printStackTrace();
			result = -1;
		}

		return result;

	}

	// 构造通信参数
	private void buildParams(List<NameValuePair> nvps) {
		// Each parameter is logged as it is added; only enrollType needs converting, by
		// concatenation, to decimal text.
		nvps.add(new BasicNameValuePair("u_id", userId));
		Log.i("SubmitMyScoreThread", "参数1：u_id = "+userId);
		nvps.add(new BasicNameValuePair("t_id", teacherId));
		Log.i("SubmitMyScoreThread", "参数2：t_id = "+teacherId);
		nvps.add(new BasicNameValuePair("score", score));
		Log.i("SubmitMyScoreThread", "参数3：score = "+score);
		nvps.add(new BasicNameValuePair("enroll", enrollType + ""));
		Log.i("SubmitMyScoreThread", "参数4：type = "+enrollType);
	}

	@Override
	public void run() {
		// 首先判断网络是否连接
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			// Created before the try, so the finally block can shut it down without a null check.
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
				int code = response.getStatusLine().getStatusCode(); // 得到请求响应码

				if (code == 200) {
					// 获得返回文本
					responseText = EntityUtils.toString(response.getEntity());
					Message msg = new Message();
					// 解析结果并进行相应处理
					if (parseResult(responseText) == 1) {
						msg.what = 114;
						msg.obj = null;
					} else {
						
						msg.what = 115;
						msg.obj = null;
					}
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 115;
					// Unlike the parsed-failure case, this 115 carries a text in obj, so a handler
					// can tell the two apart by whether obj is null.
					msg.obj = "服务器状态异常";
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
				// The stack trace is printed before the exception text is sent as what 14 with the
				// "其他错误：" prefix.
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "其他错误：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				httpClient.getConnectionManager().shutdown();
			}

		}
	}

}
