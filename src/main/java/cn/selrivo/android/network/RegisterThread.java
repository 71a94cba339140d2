/*
 * Posts DES-encrypted registration fields to the register servlet on a worker thread and sends the
 * outcome to a Handler as one Message. run builds the form with addRegisterParams, and on HTTP 200
 * maps the reply's "result" to what through parseResult, which rewrites 1 to 100, with a matching
 * text in obj. Any non-200 status or exception goes through sendFailure as what -100. The URL is
 * static and rebuilt from ServerConfig by every constructor, and the public fields are overwritten
 * with ciphertext, so each instance should run once.
 */
package cn.selrivo.android.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.util.DesCipher;
import cn.selrivo.android.util.ServerConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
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
 * 注册线程，该类用于发送注册请求
 */
public class RegisterThread implements Runnable {

	/**
	 * Shared by all instances; each constructor reassigns it so the next request uses the current
	 * ServerConfig.
	 */
	private static String registerUrlString = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/RegisterServlet";;
	/**
	 * Remains null if the string is malformed; run then throws at toString and sends the failure
	 * message.
	 */
	private static URL registerUrl = null;
	public Handler handler;
	public String phone;
	public String authCode;
	public String nickname;
	public String password;
	private String response;
	public RegisterThread(Handler handler, String phone, String authCode,
			String nickname, String password) {
		this.handler = handler;
		this.phone = phone;
		this.authCode = authCode;
		this.nickname = nickname;
		this.password = password;
		registerUrlString = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/RegisterServlet";
		try {
			registerUrl = new URL(registerUrlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	public void run() {
		HttpClient client = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Encrypts and overwrites the public phone, authCode, nickname and password fields
			// before they are added to the form.
			addRegisterParams(params);

			HttpPost post = new HttpPost(registerUrl.toString());
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			// A fresh client per run, shut down in the finally block.
			client = new DefaultHttpClient();
			HttpResponse httpResponse = client.execute(post);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				response = EntityUtils.toString(httpResponse.getEntity());
				
				Message msg = new Message();

				// what becomes the parsed result; 100 (from 1), -3, 0, -100 and -2 get texts
				// below, and any other value is sent with obj null.
				msg.what = parseResult(response, msg);
				
				if(msg.what == -3)
				{
					msg.obj = "邮箱/手机号已被注册";
					Log.i("RegisterThread", "邮箱/手机号已被注册");
				}
				else if (msg.what == 100)
				{
                    msg.obj = "注册成功";
                    Log.i("RegisterThread", "注册成功");
				} else if (msg.what == 0)
				{
                     msg.obj = "图片上传失败";
                     Log.i("RegisterThread", "图片上传失败");
				} else if (msg.what == -100)
				{
                     msg.obj = "注册失败，请重试";
                     Log.i("RegisterThread", "注册失败，请重试");
				} else if (msg.what == -2)
				{
                     msg.obj = "验证码错误";
                     Log.i("RegisterThread", "验证码错误");
				}
				
				handler.sendMessage(msg);
			} else {
				// A non-200 status is reported exactly like an exception.
				sendFailure();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Also catches a null registerUrl and a non-numeric "result", whose
			// NumberFormatException parseResult does not handle.
			sendFailure();
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Single failure path shared by non-200 responses and exceptions, always what -100 with the
	 * retry text.
	 */
	private void sendFailure() {
		Message msg = new Message();
		msg.what = -100;
		msg.obj = "注册失败，请重试";
		handler.sendMessage(msg);
	}

	/**
	 * Starts at -100 so a null or empty body reports failure; e.g. {"result":"1"} returns 100,
	 * {"result":"-3"} returns -3. A JSONException leaves -100, because parsing the same text again
	 * fails in the same way.
	 */
	private int parseResult(String response, Message msg) {
		Log.i("RegisterThread","接收到的json为："+response);
		int ret = -100;
		if (response!=null && response.length()>0) {
		    JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(response);
				ret = Integer.parseInt(jsonObject.getString("result"));
				if(ret == 1)
				{
					ret = 100; //为了将该error代码转换为100
				}
			} catch (JSONException e) {
				e.printStackTrace();
				try {
					ret = Integer.parseInt(new JSONObject(response).getString("result"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		return ret;
	}

	/**
	 * Replaces each field with its DES ciphertext under DesCipher.secret; if encryption throws
	 * partway, the fields already converted stay encrypted and the rest are sent as they are. The
	 * phone is sent under the key "content".
	 */
	private void addRegisterParams(List<NameValuePair> params) {
		try {
			phone = DesCipher.encrypt(phone
					, DesCipher.secret);
			authCode = DesCipher.encrypt(authCode
					, DesCipher.secret);
			nickname = DesCipher.encrypt(nickname
					, DesCipher.secret);
			password = DesCipher.encrypt(password
					, DesCipher.secret);
			System.out.println("DES encryptcode text is name content"+phone);
		} catch (Exception e) {
			System.out.println("DES encryptcode text Exception");
			e.printStackTrace();
		}
		params.add(new BasicNameValuePair("content", phone));
		params.add(new BasicNameValuePair("authcode", authCode));
		params.add(new BasicNameValuePair("nickname", nickname));
		params.add(new BasicNameValuePair("password", password));
	}
}
