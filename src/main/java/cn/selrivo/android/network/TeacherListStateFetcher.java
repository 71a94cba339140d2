/*
 * Asks the server, in one POST, whether one teacher is in each of several concern lists, and
 * passes the answers to a Handler as a List<Boolean>. The constructor extracts each list's id into
 * listIds, addParams packs the teacher and list ids into a JSON array sent as the form field
 * param, and run() posts it and feeds a 200 body to parseResults. Success is code 101. No network,
 * a non-200 status, exceptions and parse errors are all code 102 with a text.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.ConcernList;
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

/**
 * 用于判断此老师是否在收藏
 */
public class TeacherListStateFetcher implements Runnable
{
	private Context context;
	private Handler handler;
	private int teacherId;
	private List<ConcernList> teachers;
	/**
	 * Holds one entry per element of teachers, in the same order, each the decimal string of
	 * getConcernListId().
	 */
	private String[] listIds;
	//返回数据
	private List<Boolean> results;
	
	private String responseText;
	/**
	 * Static and shared across instances; each constructor rebuilds it, so a run() uses the URL
	 * set by the latest constructor.
	 */
	private static String listUrlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
			+ "/QueryTeacherStateInLists";
	private static URL listUrl = null;

	public TeacherListStateFetcher(Context context, Handler handler, List<ConcernList> teachers,
			int teacherId)
	{
		listUrlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
				+ "/QueryTeacherStateInLists";
		this.context = context;
		this.handler = handler;
		this.teachers = teachers;
		this.teacherId = teacherId;
		//拼装收藏列表序号
		int num = this.teachers.size();
		// teachers must be non-null; an empty list gives an empty listIds and so a request whose
		// param is "[]".
		listIds = new String[num];
		for(int i = 0; i < num; i++)
		{
			listIds[i] = "" + this.teachers.get(i).getConcernListId();
		}
		
		// results belongs to the instance and is never cleared, so running the same instance twice
		// appends the second set of answers after the first.
		results = new ArrayList<Boolean>();
		try
		{
			listUrl = new URL(listUrlText);
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Parses a JSON array of objects and adds each "result" boolean in the order the server
	 * returns them. Null or empty text, or an empty array, leaves results unchanged. A non-object
	 * element or a missing key throws, and run() reports that as code 102.
	 */
	private List<Boolean> parseResults(String json) throws JSONException
	{
		JSONObject object = null;
		JSONArray array = null;
		Log.i("GetTeacherInListsStateThread", "接收到的json为：" + json);
		if (json != null && json.length() > 0)
		{
			array = new JSONArray(json);
			if (null == array || 0 == array.length())
			{
				
			} else
			{
				int length = array.length();
				for (int i = 0; i < length; i++)
				{
					object = (JSONObject) array.get(i);
					results.add(object.getBoolean("result"));
				}
				Log.i("GetTeacherInListsStateThread", "返回数量为：" + results.size());
			}
		}
		return results;
	}

	@Override
	public void run()
	{
		if (!RingApplication.isNetworkConnected(context))
		{
			Message message = new Message();
			message.what = 102;
			message.obj = "无网络，请检查网络后重试";
			handler.sendMessage(message);
			return;
		}
		
		HttpClient client = null;
		try
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			addParams(params);
			HttpPost httpRequest = new HttpPost(listUrl.toString());
			HttpEntity httpEntity = new UrlEncodedFormEntity(params, "UTF-8");
			httpRequest.setEntity(httpEntity);
			HttpResponse httpResponse = null;
			client = new DefaultHttpClient(); 
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000); 
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000); 
			httpResponse = client.execute(httpRequest);
			//若状态码为200,说明返回正确 
			if (httpResponse.getStatusLine().getStatusCode() == 200)
			{
				//取出响应字符串 
				responseText = EntityUtils.toString(httpResponse.getEntity());
				
				Message message = new Message();
				message.what = 101;
				// parseResults may throw here, before sendMessage, so a bad body produces only the
				// 102 message from the generic catch.
				message.obj = parseResults(responseText);
				handler.sendMessage(message);
			} else
			{
				Message message = new Message();
				message.what = 102;
				message.obj = "返回结果错误";
				handler.sendMessage(message);
			}
		} catch (HttpHostConnectException e)
		{
			Message message = new Message();
			message.what = 102;
			message.obj = "服务器连接失败";
			handler.sendMessage(message);
		} catch (ConnectTimeoutException e)
		{
			Message message = new Message();
			message.what = 102;
			message.obj = "服务器连接超时";
			handler.sendMessage(message);
		} catch (SocketTimeoutException e)
		{
			Message message = new Message();
			message.what = 102;
			message.obj = "接收数据超时";
			handler.sendMessage(message);
		} catch (Exception e)
		{
			Message message = new Message();
			message.what = 102;
			message.obj = "错误：" + e.toString();
			handler.sendMessage(message);
		} finally
		{
			if (client != null)
			{
				// client is null if the failure came before its creation; shutdown releases this
				// per-run client's connection.
				client.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Example: teacherId 5 with list ids 3 and 7 gives
	 * param=[{"teacher_ID":5,"list_ID":"3"},{"teacher_ID":5,"list_ID":"7"}]; list_ID is a string
	 * because listIds holds strings. If put fails midway, the partly filled array is still sent.
	 */
	private void addParams(List<NameValuePair> params)
	{
		//key为param，value为json对象的字符串
		JSONArray array = new JSONArray();
		try
		{
			int length = listIds.length;
			JSONObject object = null;
			for (int i = 0; i < length; i++)
			{
				object = new JSONObject();
				object.put("teacher_ID", teacherId);
				object.put("list_ID", listIds[i]);
				array.put(object);
			}
		}
		catch (JSONException e)
		{
			Log.e("GetTeacherInListsStateThread", "fillParams：转换成json时出错！");
		}
		params.add(new BasicNameValuePair("param", array.toString()));
		Log.i("GetTeacherInListsStateThread", "param = " + array.toString());
	}
}
