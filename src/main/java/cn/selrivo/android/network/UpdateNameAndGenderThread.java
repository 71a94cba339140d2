/*
 * Sends a user's name, gender, university and major to the server's UpdateNameAndGenderServlet as
 * a UTF-8 form POST and reports the outcome to the caller's Handler. The constructor builds the
 * shared static URL from ServerConfig. run then checks connectivity, fills the form through
 * fillParams, posts it and turns the reply or any exception into one Message. Success carries what
 * 0 and a JSONObject in obj, while failures carry what 1 and an error string.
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
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UpdateNameAndGenderThread implements Runnable {

	private Context context;
	private Handler handler;
	private int uid;
	private String name, gender;
	private String university, major;
	/**
	 * Holds the raw response body first, then only the value of its "result" key once that is
	 * parsed.
	 */
	private String result;
	
	/**
	 * Static, so every instance shares it; each constructor rebuilds it from the ServerConfig
	 * values current at that moment.
	 */
	private static String servletUrlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/UpdateNameAndGenderServlet";
	private static URL servletUrl = null;
	
	public UpdateNameAndGenderThread(Context context, Handler handler, int uid, String name,
			String gender, String university, String major) {
		super();
		this.context = context;
		this.handler = handler;
		this.uid = uid;
		this.name = name;
		this.gender = gender;
		this.university = university;
		this.major = major;
		
		servletUrlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/UpdateNameAndGenderServlet";
				
		try {
			// If this throws, servletUrl keeps its previous value, null before any successful
			// build, and the toString call in run then fails into the catch-all branch.
			servletUrl = new URL(servletUrlText);
		} catch(MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends the five form fields in a fixed order and logs each one; uid is sent as its decimal
	 * text, so 42 becomes "42".
	 */
	private void fillParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("uid", "" + uid));
		Log.i("UpdateNameAndGenderThread", "uid = " + uid);
		
		params.add(new BasicNameValuePair("name", name));
		Log.i("UpdateNameAndGenderThread", "name = " + name);
		
		params.add(new BasicNameValuePair("gender", gender));
		Log.i("UpdateNameAndGenderThread", "gender = " + gender);
		
		params.add(new BasicNameValuePair("university", university));
		Log.i("UpdateNameAndGenderThread", "university = " + university);
		
		params.add(new BasicNameValuePair("major", major));
		Log.i("UpdateNameAndGenderThread", "major = " + major);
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
				fillParams(params);
				HttpPost httpPost = new HttpPost(servletUrl.toString());  //实例化服务器网址
				UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(params, "UTF-8");  //实例请求参数对象
				httpPost.setEntity(urlEncodedFormEntity);  //设置请求参数对象
				httpClient = new DefaultHttpClient();  //实例HttpClient对象
				//设置超时
				httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
				// Connecting may take up to 15000 ms and each wait for response data up to 30000
				// ms; going past them raises the ConnectTimeoutException and
				// SocketTimeoutException caught below.
				httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
				HttpResponse response = httpClient.execute(httpPost);  //执行请求
				
				// Only an HTTP 200 body is parsed; any other status becomes a what 1 message
				// carrying the code, e.g. "服务器错误：500".
				if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = EntityUtils.toString(response.getEntity());  //获取返回的结果

					Log.i("UpdateNameAndGenderThread", "result = " + result);
					
					// The body must be a JSON object with a "result" key; a non-JSON body or a
					// missing key throws JSONException, which ends in the catch-all branch.
					JSONObject jsResult = new JSONObject(result);
					result = jsResult.getString("result");
					Message msg = new Message();
					if("1".equals(result)) {
						msg.what = 0;
						
						// The handler receives the values this instance submitted, not data from
						// the server, with university stored under the key "school".
						JSONObject obj = new JSONObject();
						obj.put("gender", gender);
						obj.put("name", name);
						obj.put("school", university);
						obj.put("major", major);
						
						msg.obj = obj;
						
					} else if("0".equals(result)) {  //修改失败，用户名已被占用
						msg.what = 1;
						msg.obj = "用户名已被占用，修改失败";
					} else if("-1".equals(result)) {  //修改失败
						msg.what = 1;
						msg.obj = "修改失败";
					} else {
						msg.what = 1;
						msg.obj = "修改失败：" + result;
					}
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = "服务器错误：" + response.getStatusLine().getStatusCode();
					handler.sendMessage(msg);
				}
			} catch(HttpHostConnectException e) {  //服务器连接失败
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "服务器连接失败";
				handler.sendMessage(msg);
			} catch(ConnectTimeoutException e) {  //服务器连接超时
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "服务器连接超时";
				handler.sendMessage(msg);
			} catch (SocketTimeoutException e) {  //接收数据超时
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "接收数据超时";
				handler.sendMessage(msg);
			} catch(Exception e) {  //其它错误
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "错误：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				// httpClient is still null if the failure came before it was created, e.g. while
				// encoding the form; otherwise shutting down its connection manager releases its
				// connections.
				if(httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
	}

}
