/*
 * Changes a user's phone number in two HTTP POSTs and reports the outcome to the caller's Handler.
 * run first posts the typed phone number and SMS code to /sms/verify through a client from
 * createClient, and parseStatus reads the JSON "status" of the reply. Only a status of 200 leads
 * to the second request, which posts the uid, password, phone and code to UpdatePhoneServlet after
 * fillParams passes each through DesCipher.encrypt. fillVerifyParams must run before fillParams,
 * because fillParams overwrites the phone and authCode fields with their encrypted values.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.util.DesCipher;
import cn.selrivo.android.util.ServerConfig;


import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePhoneThread implements Runnable {

	private Context context;
	private Handler handler;
	//内部变量
	private int uid;  //用户id
	private String password;  //用户输入的原密码
	private String phone;  //用户输入的新手机号码
	private String authCode;  //用户输入的手机验证码
	/**
	 * Holds each response body in turn: first the verification JSON, then the update servlet's
	 * plain-text reply.
	 */
	private String result;  //后台返回的结果
	
	//服务器地址
	private static String verifyUrlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/sms/verify";  //验证短信验证码地址
	/**
	 * Both URLs are static and rebuilt by every constructor; if the first one is malformed, the
	 * second is not rebuilt either.
	 */
	private static URL verifyUrl = null;
	private static String phoneUrlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/UpdatePhoneServlet";
	private static URL phoneUrl = null;
	
	public UpdatePhoneThread(Context context, Handler handler, int uid, String password, String phone, String authCode) {
		super();
		this.context = context;
		this.handler = handler;
		
		this.uid = uid;
		this.password = password;
		this.phone = phone;
		this.authCode = authCode;
		
		verifyUrlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/sms/verify";
		phoneUrlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/UpdatePhoneServlet";
		
		try {
			verifyUrl = new URL(verifyUrlText);
			phoneUrl = new URL(phoneUrlText);
		} catch(MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns -100 when json is null, empty, not a JSON object or has no "status" key; for example
	 * {"status":"200"} returns 200. A non-numeric status throws NumberFormatException, which is
	 * not caught here and reaches the catch in run.
	 */
	private int parseStatus(String json, Message msg) {
		Log.i("UpdatePhoneThread", "接收到的json为：" + json);
		int status = -100;
		if(json != null && json.length() > 0) {
			try {
				JSONObject jsResult = new JSONObject(json);
				status = Integer.parseInt(jsResult.getString("status"));
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}
		return status;
	}
	/**
	 * Builds a client that uses HTTP/1.1, a UTF-8 content charset, a 15000 ms connect timeout, a
	 * 30000 ms read timeout and a thread-safe connection manager, with http registered on port 80
	 * and https on port 443. If any step throws, it falls back to a default client without these
	 * settings.
	 */
	private static DefaultHttpClient createClient() {  
        DefaultHttpClient ret = null;  
           
        try {  
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();  
               
            HttpParams params = new BasicHttpParams();  
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);  
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);  
            params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
            params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
               
            SchemeRegistry registry = new SchemeRegistry();  
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));  
            registry.register(new Scheme("https", sf, 443));  
               
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);  
            ret = new DefaultHttpClient(ccm, params);  
        } catch (Exception e) {
        	ret = new DefaultHttpClient(); 
        }  
           
        return ret;  
    }  
	
	/**
	 * uid is turned into text before encryption, e.g. 42 becomes "42". If an encrypt call throws,
	 * the exception is only printed: fields replaced before it stay replaced and the rest are sent
	 * unchanged. Because the fields themselves are overwritten, later reads of phone and authCode
	 * see the encrypted values.
	 */
	private void fillParams(List<NameValuePair> params) {  //把数据封装成键值对，以便传到服务器
		String dese_uid = "" + uid;
		try{
			dese_uid = DesCipher.encrypt(dese_uid, DesCipher.secret);
			password = DesCipher.encrypt(password, DesCipher.secret);
			this.phone = DesCipher.encrypt(phone, DesCipher.secret);
			this.authCode = DesCipher.encrypt(authCode, DesCipher.secret);
			System.out.println("DES encryptcode text is uid" + uid);
			}
		   catch (Exception e){
			   System.out.println("DES encryptcode text is Exception");
			   e.printStackTrace();
		 }
        params.add(new BasicNameValuePair("uid", dese_uid));  
        params.add(new BasicNameValuePair("pwd", password));
		params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("auth", authCode));
	}
	
	/**
	 * Sends phone and authCode as the user typed them, together with a fixed appkey and zone, so
	 * it depends on fillParams not having run yet.
	 */
	private void fillVerifyParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("appkey", "YOUR_SMS_APP_KEY"));  
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("zone", "86"));
		params.add(new BasicNameValuePair("code", authCode));
	}
	
	@Override
	public void run() {
		if(!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			HttpClient httpClient = null;
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				fillVerifyParams(params);
				HttpPost httpPost = new HttpPost(verifyUrl.toString());  //实例化服务器网址
				UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(params, "UTF-8");  //实例请求参数对象
				httpPost.setEntity(urlEncodedFormEntity);  //设置请求参数对象

				// Unlike the update step, this request uses createClient's client, whose timeouts
				// are set in its own parameters.
				httpClient = createClient();
				
				HttpResponse response = httpClient.execute(httpPost);  //执行请求
				
				if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = EntityUtils.toString(response.getEntity());  //获取返回的结果
					
					Message msg = new Message();
					
					// For now msg.what holds the verification status; the branches below turn it
					// into the final Message.
					msg.what = parseStatus(result, msg);
					
					if(msg.what == 200) {  //验证成功
						msg.obj = "验证码验证成功";
						Log.i("UpdatePhoneThread", "验证码验证成功");

						//2、修改手机号
						HttpClient httpClient1 = null;
						try {
							List<NameValuePair> params1 = new ArrayList<NameValuePair>();
							fillParams(params1);
							HttpPost httpPost1 = new HttpPost(phoneUrl.toString());  //实例化服务器网址
							UrlEncodedFormEntity urlEncodedFormEntity1 = new UrlEncodedFormEntity(params1, "UTF-8");  //实例请求参数对象
							httpPost1.setEntity(urlEncodedFormEntity1);  //设置请求参数对象
							// The update step uses its own plain client, while the verification
							// client stays open until the outer finally.
							httpClient1 = new DefaultHttpClient();  //实例HttpClient对象
							//设置超时
							httpClient1.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
							httpClient1.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
							HttpResponse response1 = httpClient1.execute(httpPost1);  //执行请求
							
							// Every branch of this try and its catches sets both what and obj, so
							// after status 200 the handler never sees what 200 or the text set
							// above. It gets 0 with obj 0 on success, or 1 with an error string.
							if(response1.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
								result = EntityUtils.toString(response1.getEntity());  //获取返回的结果
								if("0".equals(result)) {
									msg.what = 0;
									msg.obj = 0;
								} else if("1".equals(result)) {  //修改失败，密码错误
									msg.what = 1;
									msg.obj = "密码错误，修改失败";
								} else if("2".equals(result)) {  //修改失败，验证码错误
									msg.what = 1;
									msg.obj = "验证码错误，修改失败";
								} else if("3".equals(result)) {  //修改失败，验证码不存在或已失效
									msg.what = 1;
									msg.obj = "验证码不存在或已失效，修改失败";
								} else {
									msg.what = 1;
									msg.obj = "修改失败：" + result;
								}
							} else {
								msg.what = 1;
								msg.obj = "修改失败：" + response1.getStatusLine().getStatusCode();
							}
						} catch(HttpHostConnectException e) {  //服务器连接失败
							// Each catch here replaces msg with a fresh Message, and the shared
							// sendMessage after the if chain still sends it.
							msg = new Message();
							msg.what = 1;
							msg.obj = "服务器连接失败";
						} catch(ConnectTimeoutException e) {  //服务器连接超时
							msg = new Message();
							msg.what = 1;
							msg.obj = "服务器连接超时";
						} catch (SocketTimeoutException e) {  //接收数据超时
							msg = new Message();
							msg.what = 1;
							msg.obj = "接收数据超时";
						} catch(Exception e) {  //其它错误
							e.printStackTrace();
							msg = new Message();
							msg.what = 1;
							msg.obj = "错误：" + e.toString();
						} finally {
							if(httpClient1 != null) {
								httpClient1.getConnectionManager().shutdown();
							}
						}
					} else if(msg.what == 512) {
						msg.obj = "验证码验证服务器拒绝访问，或者拒绝操作";
						Log.i("UpdatePhoneThread", "验证码验证服务器拒绝访问，或者拒绝操作");
					} else if(msg.what == 513) {
						msg.obj = "验证码验证请求的Appkey不存在或被禁用";
						Log.i("UpdatePhoneThread", "验证码验证请求的Appkey不存在或被禁用");
					} else if(msg.what == 514) {
						msg.obj = "验证码验证权限不足";
						Log.i("UpdatePhoneThread", "验证码验证权限不足");
					} else if(msg.what == 515) {
						msg.obj = "验证码验证服务器内部错误";
						Log.i("UpdatePhoneThread", "验证码验证服务器内部错误");
					} else if(msg.what == 517) {
						msg.obj = "验证码验证缺少必要的请求参数";
						Log.i("UpdatePhoneThread", "验证码验证缺少必要的请求参数");
					} else if(msg.what == 518) {
						msg.obj = "验证码验证请求中用户的手机号格式不正确（包括手机的区号）";
						Log.i("UpdatePhoneThread", "验证码验证请求中用户的手机号格式不正确（包括手机的区号）");
					} else if(msg.what == 519) {
						msg.obj = "验证码验证请求发送验证码次数超出限制";
						Log.i("UpdatePhoneThread", "验证码验证请求发送验证码次数超出限制");
					} else if(msg.what == 520) {
						msg.obj = "无效验证码";
						Log.i("UpdatePhoneThread", "无效验证码");
					} else if(msg.what == 526) {
						msg.obj = "验证码验证余额不足";
						Log.i("UpdatePhoneThread", "验证码验证余额不足");
					}
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = "修改失败：" + response.getStatusLine().getStatusCode();
					handler.sendMessage(msg);
				}
			} catch(Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "错误：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				// Shuts down the verification client only after the update step, if it ran, has
				// finished.
				if(httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
	}

}
