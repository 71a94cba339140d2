/*
 * Asks the server, on a background thread, to email a verification code for the given user and
 * address, and reports the result through the Handler. The constructor stores the user id and the
 * email, and rebuilds the shared static URL from ServerConfig. run posts both values as a UTF-8
 * form and maps the plain-text reply to one Message. Only a reply of exactly "0" gives what 0.
 * Every other outcome, including network and HTTP failures, gives what 1 with a text for display.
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
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class SendAuthCodeTask implements Runnable{
	private Context context;
	private int uid;
	private String email;
	private Handler handler;
	private String responseText;
	/**
	 * This field is static, so each construction rebuilds it from the current ServerConfig for all
	 * instances.
	 */
	private static String servletUrlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
			+ "/SendAuthCodeToEmailServlet";
	private static URL servletUrl = null;
	
	public SendAuthCodeTask(Context context, Handler handler, int uid, String email) {
		this.context = context;
		this.handler = handler;
		this.uid = uid;
		this.email = email;
		servletUrlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
				+ "/SendAuthCodeToEmailServlet";
		try {
			servletUrl = new URL(servletUrlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	private void addParams(List<NameValuePair> params) {
		// uid is sent as a decimal string, and email is sent as given.
		params.add(new BasicNameValuePair("uid", uid + ""));
		params.add(new BasicNameValuePair("email", email));
	}
	
	@Override
	public void run() {
		if(!RingApplication.isNetworkConnected(context)) { 
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			HttpClient client = null;
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				addParams(params);
				HttpPost httpPost = new HttpPost(servletUrl.toString());
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				client = new DefaultHttpClient();
				client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 15000);
				client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 30000);
				HttpResponse httpResponse = client.execute(httpPost);
				if(httpResponse.getStatusLine().getStatusCode() == 200) {
					responseText = EntityUtils.toString(httpResponse.getEntity());
					Message msg = new Message();
					// Replies are compared as exact strings, so "0" followed by a space or newline
					// falls through to the last branch. "1" and "2" map to fixed messages.
					if("0".equals(responseText)) {
						msg.what = 0;
						msg.obj = 0;
					} else if("1".equals(responseText)) {
						msg.what = 1;
						msg.obj = "邮箱被占用，请尝试其他邮箱";
					} else if("2".equals(responseText)) { //邮箱就是当前的绑定的邮箱
						msg.what = 1;
						msg.obj = "您输入的邮箱就是您当前绑定的邮箱，无需更换";
					} else {
						msg.what = 1;
						// Any other reply is shown as-is after the prefix; a reply of "5" ends the
						// message with 5.
						msg.obj = "验证码发送失败：" + responseText;
					}
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 1;
					// Appends the numeric HTTP status, for example 500.
					msg.obj = "验证码发送失败：" + httpResponse.getStatusLine().getStatusCode();
					handler.sendMessage(msg);
				}
			} catch(HttpHostConnectException e) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "服务器连接失败";
				handler.sendMessage(msg);
			}  catch(ConnectTimeoutException e) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "服务器连接超时";
				handler.sendMessage(msg);
			} catch(SocketTimeoutException e) {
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
				// client stays null if the failure happened before it was created, for example
				// when servletUrl is null.
				if(client != null) {
					client.getConnectionManager().shutdown();
				}
			}
		}
	}

}
