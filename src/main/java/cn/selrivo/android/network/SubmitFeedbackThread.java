/*
 * Posts a user id and feedback text to the server as a UTF-8 form, and reports the outcome through
 * the caller's Handler. The constructor stores the inputs and rebuilds the servlet URL in a static
 * field that every instance shares. run checks connectivity, builds the two form fields, posts
 * them and hands the body to parseResult. Message what 0 means the server reported success and 1
 * means it did not, both with a text in obj. What 10 marks no network, a non-200 status, or a
 * transport or parsing error.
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

public class SubmitFeedbackThread implements Runnable {
	/**
	 * Static and rewritten by every constructor, so the most recently created instance decides the
	 * address all instances post to.
	 */
	private static URL servletUrl = null;// 定义servlet的URI地址
	private static String servletAddress = "http://" + ServerConfig.ip + ServerConfig.port
			+ ServerConfig.path + "/SubmitFeedbackServlet";

	private String responseText;// 服务器响应数据

	private Handler handler;
	private Context context;

	private String userId;
	private String feedbackContent;

	// 构造方法
	public SubmitFeedbackThread(Context context, Handler handler,
			String userId, String feedbackContent) {
		Log.i("SubmitFeedbackThread", "准备发起请求");
		servletAddress = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
                + "/SubmitFeedbackServlet";
		this.context = context;
		this.handler = handler;
		this.userId = userId;
		this.feedbackContent = feedbackContent;

		try {
			// A parse failure is only printed; servletUrl then keeps its earlier value, and if
			// that is null run's toString call throws into the generic catch.
			servletUrl = new URL(servletAddress);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * 解析结果
	 * 
	 * 若执行成功，返回0；若执行出现错误，返回1
	 * 
	 * @param jsonStr
	 *            要解析的JSON格式字符串
	 * @return 解析结果
	 */
	private int parseResult(String jsonStr) throws JSONException {
		int result;
		// The server signals success with result 1, which maps to 0; any other value, or an empty
		// or null body, maps to 1. Example: {"result":1} gives 0 and "提交成功", while {"result":0}
		// gives 1 and "提交失败". A body that is not a JSON object, or lacks an int result, throws
		// JSONException, which run reports as what 10.
		if (jsonStr != null && jsonStr.length() > 0) {

			JSONObject jsonobject = new JSONObject(jsonStr);
			if (jsonobject != null && jsonobject.getInt("result") == 1) {
				result = 0;
			}else{
				result = 1;
			}
		}else{
			result = 1;
		}
		return result;
	}

	// 构造通信参数
	private void buildParams(List<NameValuePair> nvps) {

		nvps.add(new BasicNameValuePair("u_id", userId));
		nvps.add(new BasicNameValuePair("content", feedbackContent));

	}

	@Override
	public void run() {
		// 首先判断网络是否连接
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 10;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			// Kept null until created, so finally skips the shutdown when something throws before
			// the client exists.
			HttpClient httpClient = null;
			try {
				// 向服务器发送post请求
				List<NameValuePair> nvps = new ArrayList<NameValuePair>(); // 将要发送的数据封装
				buildParams(nvps);
				HttpPost httpPost = new HttpPost(servletUrl.toString());
				httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8")); // 设置POST表单数据为服务器可处理的文字编码
				httpClient = new DefaultHttpClient();
				httpClient.getParams().setParameter(
						"http.connection.timeout", 15000);
				httpClient.getParams()
						.setParameter("http.socket.timeout", 30000);
				// The specific network exceptions thrown here are caught before the Exception
				// catch; Java rejects a subclass catch placed after its superclass.
				HttpResponse response = httpClient.execute(httpPost);
				int code = response.getStatusLine().getStatusCode(); // 得到请求响应码

				if (code == 200) {
					// 获得返回文本
					responseText = EntityUtils.toString(response.getEntity());
					Message msg = new Message();
					// 解析结果并进行相应处理
					msg.what = parseResult(responseText);
					if (msg.what == 0) {
						//若执行成功，返回0；若执行出现错误，返回1
						msg.obj = "提交成功";
					} else {
						msg.obj = "提交失败";
					}
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 10;
					msg.obj = "服务器响应异常：" + code;
					handler.sendMessage(msg);
				}

			} catch (HttpHostConnectException e) {
				Message msg = new Message();
				msg.what = 10;
				msg.obj = "服务器连接失败";
				handler.sendMessage(msg);
			} catch (ConnectTimeoutException e) {
				Message msg = new Message();
				msg.what = 10;
				msg.obj = "服务器连接超时";
				handler.sendMessage(msg);
			} catch (SocketTimeoutException e) {
				Message msg = new Message();
				msg.what = 10;
				msg.obj = "接收数据超时";
				handler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = 10;
				msg.obj = "错误：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				// Releasing the connection manager here closes the connection on success and on
				// every caught failure alike.
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}

		}
	}

}
