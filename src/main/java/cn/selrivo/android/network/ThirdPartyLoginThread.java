/*
 * Logs a user in with third-party credentials. It posts name, thirduid, token and a fixed flag "1"
 * to ThirdLoginServlet, then turns the JSON profile in the reply into a TextBundle. run handles
 * the connection and transport errors, parseLoginResponse decides the login outcome by filling the
 * Message it is given, and fillUserInfo copies the profile fields. The Handler receives what 1
 * with the TextBundle on success, what 2 with a null obj for an unusable reply, and what 14 with a
 * text for offline, non-200, connection, timeout or other errors.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.TextBundle;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyLoginThread  implements Runnable {
	/**
	 * Static and overwritten by each constructor, so every instance posts to the most recently
	 * built URL.
	 */
	private static URL url = null;
	private String token;
	private String thirdUid;
	private String name;
	private String responseText;
	private Context context;
	private Handler handler;
	private static  String serverUrl = "http://"
			+ ServerConfig.ip + ServerConfig.port  + ServerConfig.path
			+ "/ThirdLoginServlet";
	/**
	 * Each field is read only when its key is present, otherwise a default is used: "" for ids,
	 * name, teacher, photo and tokens, "未知" for gender, grade, college, mail and phone, and null
	 * for university and major. Returns 1, or -1 if a read throws JSONException; fields set before
	 * the failure remain on the bundle.
	 */
	private int fillUserInfo(TextBundle textBundle, JSONObject jsonObject) {
		int flag = 1;
		try {
			textBundle.setUserId(jsonObject
					.has("user_ID") ? jsonObject.getString("user_ID") : "");
			textBundle.setUserName(jsonObject
					.has("user_name") ? jsonObject.getString("user_name") : "");
			textBundle.setGender(jsonObject
					.has("gender") ? jsonObject.getString("gender") : "未知");
			textBundle.setGrade(jsonObject
					.has("grade") ? jsonObject.getString("grade") : "未知");
			textBundle.setTeacher(jsonObject
					.has("teacher") ? jsonObject.getString("teacher") : "");
			textBundle.setUniversityId(jsonObject
					.has("university_u_ID") ? jsonObject.getString("university_u_ID") : "");
			textBundle.setUniversity(jsonObject
					.has("university") ? jsonObject.getString("university") : null);
			textBundle.setCollege(jsonObject
					.has("college") ? jsonObject.getString("college") : "未知");
			textBundle.setEmail(jsonObject
					.has("user_mail") ? jsonObject.getString("user_mail") : "未知");
			textBundle.setPhone(jsonObject
					.has("user_phone") ? jsonObject.getString("user_phone") : "未知");
			textBundle.setAvatarPath(jsonObject
					.has("photo") ? jsonObject.getString("photo") : "");
		
			textBundle.setMajor(jsonObject
					.has("major") ? jsonObject.getString("major") : null);
			
			textBundle.setWeiboToken(jsonObject
					.has("weibo_token") ? jsonObject.getString("weibo_token") : "");
			textBundle.setWeiboUid(jsonObject
					.has("weibo_uid") ? jsonObject.getString("weibo_uid") : "");
			
			textBundle.setQqToken(jsonObject
					.has("qq_token") ? jsonObject.getString("qq_token") : "");
			// The "qq_uid" key feeds setQqOpenId.
			textBundle.setQqOpenId(jsonObject
					.has("qq_uid") ? jsonObject.getString("qq_uid") : "");
			
		} catch (JSONException e) {
			Log.i("WeiboLoginThread", "json解析错误");
			flag = -1;
		}
		return flag;
	} 
	
	//json：用户信息的字符串
	//msg：返回的消息
	private int parseLoginResponse(String json, Message msg) {
		int flag = -1;
		Log.i("WeiboLoginThread", "接收到的json长度为：" + (json == null ? 0 : json.length()));
		// Failure is preset, so a null or empty body, or a parse exception, leaves what 2 with a
		// null obj.
		msg.what = 2;		//登录失败
		msg.obj = null;
		try {
			
			if (json != null && json.length() > 0) {
				// A case-sensitive substring test: "ERROR" anywhere in the body, even inside a
				// profile value, fails the login without parsing.
				if(json.contains("ERROR")){
					msg.what = 2;		//登录失败
					msg.obj = null;
				}
				else{
					// A body that is not a JSON object throws here; the catch below keeps the
					// preset what 2.
					JSONObject jsonObject = new JSONObject(json);
					TextBundle textBundle=new TextBundle();
					if(fillUserInfo(textBundle,jsonObject)==-1){
						msg.what = 2;				//登录失败
						msg.obj = null;
					}
					else{
						msg.what = 1;				//登录成功
						msg.obj = textBundle;
					}
				}
			}
			flag = 0;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return flag;
	}

	public ThirdPartyLoginThread(Context context, Handler handler,
								 String token,String thirdUid, String name) {
		this.context = context;
		this.handler = handler;
		this.name=name;
		this.token = token;
		this.thirdUid = thirdUid;
		serverUrl = "http://"
				+ ServerConfig.ip + ServerConfig.port + ServerConfig.path
				+ "/ThirdLoginServlet";
		try {
			url = new URL(serverUrl);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
	}
	
	
	private void addParams(List<NameValuePair> pairs) {	
		pairs.add(new BasicNameValuePair("name", name));
		pairs.add(new BasicNameValuePair("thirduid", thirdUid));
		pairs.add(new BasicNameValuePair("token", token));
		// The flag is always "1" for this request.
		pairs.add(new BasicNameValuePair("flag", "1"));
	}
	
	@Override
	public void run() {
		if(!RingApplication.isNetworkConnected(context)){
			Message msg=new Message();
			msg.what=14;	
			msg.obj="无网络，请检查网络后重试";
			handler.sendMessage(msg);
		}
		else{
			// Null until created, so finally shuts down only an existing client.
			HttpClient client = null;
			try {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				addParams(pairs);			
				HttpPost httpPost = new HttpPost(url.toString());
				httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));

				client = new DefaultHttpClient();
				// Connect timeout 15000 ms, read timeout 30000 ms.
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
				client.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 30000);
				HttpResponse response = client.execute(httpPost);

				// Only status 200 is parsed; every other status becomes what 14.
				if (response.getStatusLine().getStatusCode() == 200) {
					responseText = EntityUtils.toString(response.getEntity());
					Message msg=new Message();
					// The return value is not checked, because msg already holds the outcome on
					// every path and is sent as is.
					parseLoginResponse(responseText,msg);
					handler.sendMessage(msg);	
				}
				else{
					Message msg=new Message();
					msg.what = 14;	
					msg.obj = "服务器状态异常";
					handler.sendMessage(msg);
				}
			} catch (HttpHostConnectException e) {
				Message msg=new Message();
				msg.what = 14;		
				msg.obj = "服务器连接失败";
				handler.sendMessage(msg);
			} catch (ConnectTimeoutException e) {
				Message msg=new Message();
				msg.what = 14;		
				msg.obj = "服务器连接超时";
				handler.sendMessage(msg);
			} catch (SocketTimeoutException e) {
				Message msg=new Message();
				msg.obj = "接收数据超时";
				msg.what = 14;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg=new Message();
				msg.what = 14;		
				msg.obj = "登录失败：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
		}
		
	}

}
