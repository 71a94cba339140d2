/*
 * Posts a teacher id to the teacher-tags endpoint and reports the tags to a Handler as a String
 * array. run() checks connectivity, builds the form through addParams, executes the request with a
 * fresh HttpClient and, on status 200, hands the body to parseTags. Code 11 signals success. No
 * network, a non-200 status, exceptions and parse errors all use code 12 with a text.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherTagsFetcher implements Runnable
{
	private Context context;
	private Handler handler;
	private int teacherId;
	
	private String responseText;
	/**
	 * Static and shared across instances; each constructor rebuilds it, so a run() uses the URL
	 * set by the latest constructor, and a failed build leaves url at its old value or null.
	 */
	private static String urlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
			+ "/GetTeacherTagsServlet";
	private static URL url = null;

	public TeacherTagsFetcher(Context context, Handler handler, int teacherId)
	{
		urlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
				+ "/GetTeacherTagsServlet";
		this.context = context;
		this.handler = handler;
		this.teacherId = teacherId;
		
		try
		{
			url = new URL(urlText);
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
	}

	private void addParams(List<NameValuePair> params)
	{
		// The int id is sent as decimal text, e.g. 42 becomes teacher_ID=42.
		params.add(new BasicNameValuePair("teacher_ID", "" + teacherId));
	}

	/**
	 * Reads the "tag" string of each array element in order, e.g. [{"tag":"a"},{"tag":"b"}] gives
	 * {"a","b"}. Null or empty text and an empty array return null rather than an empty array, so
	 * handlers of code 11 must accept a null object. A non-object element or a missing key throws
	 * out to run().
	 */
	private String[] parseTags(String json) throws JSONException
	{
		JSONArray array = null;
		
		String[] tags = null;
		if (json != null && json.length() > 0)
		{
			array = new JSONArray(json);
			if (null == array || 0 == array.length())
			{
				
			} else
			{
				int length = array.length();
				tags = new String[length];
				for (int i = 0; i < length; i++)
				{
					JSONObject object = (JSONObject) array.get(i);
					tags[i] = object.getString("tag");
				}
			}
		}
		return tags;
	}

	@Override
	public void run()
	{
		if (!RingApplication.isNetworkConnected(context))
		{
			Message message = new Message();
			message.what = 12;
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
				message.what = 11;
				// A parse exception thrown here skips sendMessage, leaving only the code-12
				// message from the generic catch.
				message.obj = parseTags(responseText);
				handler.sendMessage(message);
			} else
			{
				Message message = new Message();
				message.what = 12;
				message.obj = "获取失败";
				handler.sendMessage(message);
			}
		} catch (HttpHostConnectException e)
		{
			Message message = new Message();
			message.what = 12;
			message.obj = "服务器连接失败";
			handler.sendMessage(message);
		} catch (ConnectTimeoutException e)
		{
			Message message = new Message();
			message.what = 12;
			message.obj = "服务器连接超时";
			handler.sendMessage(message);
		} catch (SocketTimeoutException e)
		{
			Message message = new Message();
			message.what = 12;
			message.obj = "接收数据超时";
			handler.sendMessage(message);
		} catch (Exception e)
		{
			Message message = new Message();
			message.what = 12;
			message.obj = "错误：" + e.toString();
			handler.sendMessage(message);
		} finally
		{
			// client is null if the failure came before its creation; shutdown frees this per-run
			// client's connection.
			if (client != null)
			{
				client.getConnectionManager().shutdown();
			}
		}
	}
}
