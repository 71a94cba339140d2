/*
 * Posts a university and two discipline names to the retest-scores endpoint and reports the result
 * to a Handler. run() checks connectivity, fills the form through addParams, executes the request
 * with a fresh HttpClient and, on status 200, passes the body to parseScores. Code 112 carries the
 * result string and code 113 carries failure texts, while no network uses code 14.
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
import org.json.JSONArray;
import org.json.JSONException;

public class TeacherScoresFetcher implements Runnable
{
	private Context context;
	private Handler handler;
	private String university;
	private String firstDiscipline;
	private String secondDiscipline;
	
	private String responseText;
	/**
	 * Static and shared across instances; each constructor rebuilds it, so a run() uses the URL
	 * from the latest constructor, and a failed build leaves url at its previous value or null.
	 */
	private static String urlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/GetRetestScores_v_1_3";
	private static URL url = null;

	public TeacherScoresFetcher(Context context, Handler handler, String university, String firstDiscipline,
			String secondDiscipline)
	{
		this.context = context;
		this.handler = handler;
		this.university = university;
		this.firstDiscipline = firstDiscipline;
		this.secondDiscipline = secondDiscipline;
		
		urlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/GetRetestScores_v_1_3";
		
		try
		{
			url = new URL(urlText);
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Checks that the body is a JSON array and returns it re-serialized by JSONArray.toString, so
	 * an input of [ {"a": 1} ] reaches the handler as [{"a":1}]. Null or empty input gives "", and
	 * anything that is not an array gives the fallback text.
	 */
	private String parseScores(String jsonStr)
	{
		Log.i("GetTeacherPostRelatedThread", "-------------jsonStr = " + jsonStr);
		if (jsonStr == null || jsonStr.length() <= 0)
			return "";
		// The fallback reaches the handler under 112, not 113, because JSON errors are swallowed
		// here.
		String str = "数据暂无";
		try
		{
			JSONArray array = new JSONArray(jsonStr);
			str = array.toString();
		} catch (JSONException e)
		{
			
		}
		Log.i("GetTeacherPostRelatedThread", str);
		return str;
	}

	private void addParams(List<NameValuePair> params)
	{
		// Values are sent as given under the keys university, first_discipline and
		// second_discipline; run() encodes them as UTF-8 form data.
		params.add(new BasicNameValuePair("university", university));
		Log.i("GetTeacherPostRelatedThread", "参数1：" + university);
		params.add(new BasicNameValuePair("first_discipline", firstDiscipline));
		Log.i("GetTeacherPostRelatedThread", "参数2：" + firstDiscipline);
		params.add(new BasicNameValuePair("second_discipline", secondDiscipline));
		Log.i("GetTeacherPostRelatedThread", "参数3：" + secondDiscipline);
	}

	@Override
	public void run()
	{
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
				message.what = 112;
				message.obj = parseScores(responseText);
				handler.sendMessage(message);
			} else
			{
				// The error body is read to its end before reporting so the connection is released
				// cleanly; getEntity can be null for a response without a body.
				if (httpResponse.getEntity() != null)
					httpResponse.getEntity().consumeContent();
				Message message = new Message();
				message.what = 113;
				message.obj = "获取失败";
				handler.sendMessage(message);
			}
		} catch (HttpHostConnectException e)
		{
			Message message = new Message();
			message.what = 113;
			message.obj = "服务器连接失败";
			handler.sendMessage(message);
		} catch (ConnectTimeoutException e)
		{
			Message message = new Message();
			message.what = 113;
			message.obj = "服务器连接超时";
			handler.sendMessage(message);
		} catch (SocketTimeoutException e)
		{
			Message message = new Message();
			message.what = 113;
			message.obj = "接收数据超时";
			handler.sendMessage(message);
		} catch (Exception e)
		{
			// Catches whatever the specific catches above miss, including a null url, and appends
			// the exception's text.
			Message message = new Message();
			message.what = 113;
			message.obj = "错误：" + e.toString();
			handler.sendMessage(message);
		} finally
		{
			// client is null if the failure came before its creation.
			if (client != null)
				client.getConnectionManager().shutdown();
		}
	}
}
