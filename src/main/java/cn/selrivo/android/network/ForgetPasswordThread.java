/*
 * Submits a forgotten-password request, the content plus an auth code, as a UTF-8 form POST to
 * ForgetPasswordServlet and posts one Message to the Handler. A 200 response body is parsed as
 * JSON, and its result field becomes message.what; any other status or any exception yields -100.
 */
package cn.selrivo.android.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.util.ServerConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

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

public class ForgetPasswordThread implements Runnable {

	private  static String servletUrl = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/ForgetPasswordServlet";
	/**
	 * Shared by all instances and reassigned by each constructor.
	 */
	private static URL url=null;
	public String content;
	public String authCode;
	public Handler handler;
	private String response;
	

	public ForgetPasswordThread(Handler handler, String content, String authCode){
		this.handler=handler;
		this.content = content;
		this.authCode = authCode;
		servletUrl = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/ForgetPasswordServlet";
		try {
			url = new URL(servletUrl);
			Log.i("ForgetPwdThread", url.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns -100 when the body is null, empty or not valid JSON; otherwise it returns the result
	 * field parsed as an int, e.g. {"result":"1"} gives 1. A non-numeric result throws
	 * NumberFormatException, which run's catch-all turns into -100.
	 */
	private int parseResult(String json,Message message){
		int result=-100;
		Log.i("ForgetPwdThread", "接收到的json为：" + json);
		JSONObject done;
		try {
			if(json!=null&&json.length()>0){
				done=new JSONObject(json);
				String temp=done.getString("result");
				result=Integer.parseInt(temp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private void addFormParams(List<NameValuePair> list){
		list.add(new BasicNameValuePair("content", content));
		list.add(new BasicNameValuePair("authcode", authCode));
	}
	
	@Override
	public void run() {
		HttpPost post = null;
		HttpClient hc = null;
		try {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			addFormParams(nvps);
			post = new HttpPost(url.toString());
			post.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			hc = new DefaultHttpClient();
			// No timeouts are set on this client, unlike the comment reply request.
			HttpResponse hr = hc.execute(post);
			if (hr.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				response = EntityUtils.toString(hr.getEntity());
				Message message=new Message();
				//解析结果是否成功
				int result=parseResult(response,message);
				// Only result 1 counts as success, with a null obj; every other value, including
				// -100 from a failed parse, is passed through as what with obj "失败".
				message.what=result;
				if(result==1){
					message.obj=null;
					Log.i("ForgetPwdThread", "密码取回成功");
				}else{
					message.obj="失败";
					Log.i("ForgetPwdThread", "失败");
				}
				handler.sendMessage(message);
			}else{
				Message message=new Message();
				message.what=-100;
				message.obj="失败";
				handler.sendMessage(message);
			}
		}catch(Exception e){
			e.printStackTrace();
			Message message=new Message();
			message.what=-100;
			message.obj="失败";
			handler.sendMessage(message);
		} finally {
			if (hc != null) {
				hc.getConnectionManager().shutdown();
			}
		}
	}

}
