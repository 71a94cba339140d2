/*
 * Sends a request to UpdateEmailServlet with the user id, password, new email and an auth value,
 * each first passed through DesCipher.encrypt, and reports the outcome to the caller's Handler.
 * run checks connectivity, has addParams encrypt and add the fields, posts the form, and matches
 * the reply as a bare string rather than JSON. "0" sends what 0 with obj 0; "1", "2" and "3" send
 * what 1 with the wrong-password, wrong-code and missing-or-expired-code texts; any other reply, a
 * non-200 status, no network or an exception also sends what 1 with a text obj.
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
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 修改邮箱异步任务（/UpdateEmailServlet）
 * 
 */
public class UpdateEmailTask implements Runnable {
	
	// 服务器修改邮箱接口URL入口
	private static String urlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/UpdateEmailServlet";
	/**
	 * Static and rebuilt by every constructor call, so all instances use the URL made by the
	 * latest one.
	 */
	private static URL url = null;
	
	private Context context;
	
	private String responseText;
	private Handler handler;
	
	private int uid;
	private String pwd;
	private String email;
	private String auth;
	

	/**
	 * A malformed URL is only printed; url stays at its previous value, null if none was built,
	 * and run then fails in its generic catch.
	 */
	public UpdateEmailTask(Context context, Handler handler, int uid,String pwd,String email,String auth) {
		this.context = context;
		this.handler = handler;
		
		this.uid = uid;
		this.pwd = pwd;
		this.email = email;
		this.auth = auth;
		
		// 修改邮箱接口URL
		urlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/UpdateEmailServlet";
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Replaces the pwd, email and auth fields with their encrypted forms, so a second run on the
	 * same instance would encrypt them again; uid is encrypted into a local from its decimal
	 * string and the field stays an int.
	 */
	private void addParams(List<NameValuePair> params) {		
		// 参数均经DES加密后提交
		String encryptuid = ""+uid;
		try {
			encryptuid = DesCipher.encrypt(encryptuid, DesCipher.secret);
			pwd = DesCipher.encrypt(pwd, DesCipher.secret);
			email = DesCipher.encrypt(email, DesCipher.secret);
			auth = DesCipher.encrypt(auth, DesCipher.secret);			
			System.out.println("DES encryptcode text is uid"+uid);
		} catch (Exception e) {
			// Values already encrypted when a call throws stay encrypted and the rest, including
			// uid if its call was the one that failed, are sent as they were.
			System.out.println("DES encryptcode text is Exception");
			e.printStackTrace();
		}
		
		params.add(new BasicNameValuePair("uid", encryptuid));
		params.add(new BasicNameValuePair("pwd", pwd));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("auth", auth));
	}
	
	@Override
	public void run() {
		// 判断网络是否可用
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			
			// 请求服务器修改邮箱接口
			HttpClient httpClient = null;
			// Stays null if building the form throws, so the finally block checks it before
			// shutdown.
			try {
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				addParams(params);
				HttpPost httpPost = new HttpPost(url.toString());
				// 设置请求参数
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				
				// 发送请求并获取反馈
				httpClient = new DefaultHttpClient();
				// 设置超时时间
				httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15 * 1000);// 连接超时时间15秒
				// 15000 ms to connect and 30000 ms per read; exceeding either raises the matching
				// timeout exception handled below.
				httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);// 读取超时时间30秒
				HttpResponse response = httpClient.execute(httpPost);
				
				// 判断请求是否成功
				if (response.getStatusLine().getStatusCode() == 200) {
					
					// 获取服务器返回的字符串
					responseText = EntityUtils.toString(response.getEntity());
					
					Message msg = new Message();
					//修改成功
					if("0".equals(responseText)){
						msg.what = 0;
						// Success carries the Integer 0 as obj, not null or a string.
						msg.obj = 0;
					//密码错误
					}else if ("1".equals(responseText)){
						msg.what = 1;
						msg.obj = "密码错误，修改失败";
					//验证码错误
					}else if ("2".equals(responseText)){
						msg.what = 1;
						msg.obj = "验证码错误，修改失败";
					//验证码不存在或已失效
					}else if ("3".equals(responseText)){
						msg.what = 1;
						msg.obj = "验证码不存在或已失效，修改失败";	
					}else{
						msg.what = 1;
						msg.obj = "修改失败：" + responseText;
					}
					handler.sendMessage(msg);
					
				} else {
					Message msg = new Message();
					msg.what = 1;
					// The status code is appended, so a 500 reply shows the server-response error
					// text followed by 500.
					msg.obj = "服务器响应异常：" + response.getStatusLine().getStatusCode();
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
				msg.obj = "错误：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
	}
}
