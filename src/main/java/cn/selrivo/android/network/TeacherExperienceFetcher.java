/*
 * Posts a teacher id and a type string as a UTF-8 form to the research-experience endpoint and
 * reports the result to a Handler. run() checks connectivity, fills the form through addParams and
 * executes the request with a fresh HttpClient. On status 200 it passes the body through
 * parseExperience into the message object, and it reports every other outcome as a message too.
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

import org.apache.http.HttpEntity;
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
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherExperienceFetcher implements Runnable
{
	private Context context;
	private Handler handler;
	private int teacherId;
	private String type;
	
	private String responseText;
	/**
	 * Static, so all instances share it; each constructor rebuilds the string and URL from the
	 * current ServerConfig, and every run() uses whatever the latest constructor set.
	 */
	private static String urlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
			+ "/TeacherResearchExperienceInfo_v_1_3";
	private static URL url = null;

	/**
	 * If the URL is malformed the exception is only printed and url keeps its previous value, or
	 * null if it was never built, so url.toString() in run() then throws into the generic catch.
	 */
	public TeacherExperienceFetcher(Context context, Handler handler, int teacherId, String type)
	{
		this.context = context;
		this.handler = handler;
		this.teacherId = teacherId;
		this.type = type;
		
		urlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
				+ "/TeacherResearchExperienceInfo_v_1_3";
		
		try
		{
			url = new URL(urlText);
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" for null or empty input and the t_experience value of a JSON object on success.
	 * It returns the fallback text when the body is not an object or lacks that key, since
	 * getString throws for a missing key.
	 */
	private String parseExperience(String jsonStr)
	{
		Log.i("GetTeacherStoryThread", jsonStr);
		if (jsonStr == null || jsonStr.length() <= 0)
			return "";
		String str = "数据暂无";
		try
		{
			JSONObject object = new JSONObject(jsonStr);
			str = object.getString("t_experience");
		} catch (JSONException e)
		{
			
		}
		Log.i("GetTeacherStoryThread", str);
		return str;
	}

	private void addParams(List<NameValuePair> params)
	{
		params.add(new BasicNameValuePair("t_ID", "" + teacherId));
		Log.i("GetTeacherStoryThread", "参数1：" + teacherId);
		params.add(new BasicNameValuePair("type", type));
		Log.i("GetTeacherStoryThread", "参数2：" + type);
	}

	@Override
	public void run()
	{
		// Without a connection, code 14 is sent instead of the 111 used for the other failures,
		// and no client is created.
		if (!RingApplication.isNetworkConnected(context))
		{
			Message message = new Message();
			message.what = 14;
			message.obj = "无网络，请检查网络后重试";
			handler.sendMessage(message);
			return;
		}
		
		HttpClient client = null;
		try
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			addParams(params);
			HttpPost httpRequest = new HttpPost(url.toString());
			HttpEntity httpEntity = new UrlEncodedFormEntity(params, "UTF-8");
			httpRequest.setEntity(httpEntity);
			HttpResponse httpResponse = null;
			client = new DefaultHttpClient(); 
			// Timeouts are in milliseconds: 15 s to connect and 30 s between reads.
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000); 
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000); 
			httpResponse = client.execute(httpRequest);
			//若状态码为200,说明返回正确 
			if (httpResponse.getStatusLine().getStatusCode() == 200)
			{
				//取出响应字符串 
				responseText = EntityUtils.toString(httpResponse.getEntity());
				
				Message message = new Message();
				message.what = 110;
				message.obj = parseExperience(responseText);
				handler.sendMessage(message);
			} else
			{
				Message message = new Message();
				message.what = 111;
				message.obj = "获取失败";
				handler.sendMessage(message);
			}
		} catch (HttpHostConnectException e)
		{
			// The specific network exceptions come before the generic catch so each gets its own
			// text; all of them share code 111.
			Message message = new Message();
			message.what = 111;
			message.obj = "服务器连接失败";
			handler.sendMessage(message);
		} catch (ConnectTimeoutException e)
		{
			Message message = new Message();
			message.what = 111;
			message.obj = "服务器连接超时";
			handler.sendMessage(message);
		} catch (SocketTimeoutException e)
		{
			Message message = new Message();
			message.what = 111;
			message.obj = "接收数据超时";
			handler.sendMessage(message);
		} catch (Exception e)
		{
			Message message = new Message();
			message.what = 111;
			message.obj = "错误：" + e.toString();
			handler.sendMessage(message);
		} finally
		{
			// client is still null if something threw before it was created; shutting down its
			// manager releases the connection of this per-run client.
			if (client != null)
			{
				client.getConnectionManager().shutdown();
			}
		}
	}
}
