/*
 * Posts a content string and a numeric type as a UTF-8 form to the AuthServlet endpoint, then
 * reports the outcome to a Handler as one Message. The constructor resolves the endpoint URL, run
 * performs the request, and parseAuthResult turns the JSON body into an int that becomes msg.what
 * and chooses the text in msg.obj. The URL is held in a static field, so each new instance
 * overwrites it for every instance.
 */
package cn.selrivo.android.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cn.selrivo.android.util.ServerConfig;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests a verification code for content of the given type. The handler gets one message: for
 * a 200 reply its what is the server's raw result code; a non-200 status or any exception sends
 * what -100 with the text "验证码获取失败".
 */
public class AuthCodeThread implements Runnable {

	private String responseBody;

	private static URL serverUrl = null;

	private static String requestUrl = "http://" + ServerConfig.ip + ServerConfig.port
			+ ServerConfig.path + "/AuthServlet";

	private Handler handler;

	public int type;

	public String content;

	public AuthCodeThread(Handler handler, String content, int type) {
		this.handler = handler;
		this.content = content;
		this.type = type;
		// Rebuilding the address here reads the ServerConfig values current at construction, not
		// only those seen at class load; on a malformed URL serverUrl keeps its previous value,
		// which may still be null.
		requestUrl = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
				+ "/AuthServlet";
		try {
			serverUrl = new URL(requestUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns -1 when the body is null or empty, is not a JSON object, or lacks an int "result",
	 * because getInt throws JSONException in those cases; for example {"result":-2} yields -2.
	 */
	private int parseAuthResult(String json) {
		Log.i("GetAuthCodeThread", "接收到的json为：" + json);
		int result = -1;
		if (json == null || json.length() <= 0)
			return result;
		try {
			JSONObject jAuthResult = new JSONObject(json);
			result = jAuthResult.getInt("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	private void addRequestParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("content", content));
		// The int goes out as its decimal text, so type 3 is sent as "3".
		params.add(new BasicNameValuePair("type", type + ""));
	}

	@Override
	public void run() {
		HttpClient httpClient = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			addRequestParams(params);
			// A null serverUrl throws here, before the client exists, so the catch reports it and
			// the finally skips shutdown.
			HttpPost httpPost = new HttpPost(serverUrl.toString());
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpPost);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				responseBody = EntityUtils.toString(httpResponse.getEntity());
				Message msg = new Message();
				int result = parseAuthResult(responseBody);
				msg.what = result;

				// Only 1, -2 and -3 have their own text; any other code, including -1 from a
				// failed parse, keeps that code in what but carries the generic failure text.
				if (result == 1) {
					msg.obj = "验证码发送成功";
					Log.i("GetAuthCodeThread", "验证码发送成功");
				} else if (result == -2) {
					msg.obj = "该邮箱/手机已被占用";
					Log.i("GetAuthCodeThread", "该邮箱/手机已被占用");
				} else if (result == -3) {
					msg.obj = "请使用注册的邮箱/手机";
					Log.i("GetAuthCodeThread", "请使用注册的邮箱/手机");
				} else {
					msg.obj = "验证码获取失败";
					Log.i("GetAuthCodeThread", "验证码获取失败");
				}
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = -100;
				msg.obj = "验证码获取失败";
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = -100;
			msg.obj = "验证码获取失败";
			handler.sendMessage(msg);
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
}
