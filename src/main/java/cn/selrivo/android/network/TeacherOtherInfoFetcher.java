/*
 * Posts a teacher id, as a string, to the other-info endpoint and sends the response text,
 * possibly decompressed, to a Handler. run() checks connectivity, builds the form through
 * addParams and executes the request with a fresh HttpClient. On status 200 it reads the entity
 * through GzipUtil according to the Content-Encoding header. Success is code 124; every failure,
 * including no network, is code 14 with a text.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.util.GzipUtil;
import cn.selrivo.android.util.ServerConfig;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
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

public class TeacherOtherInfoFetcher implements Runnable
{
	private String teacherId;
	private Context context;
	private Handler handler;
	private String responseText;
	/**
	 * Static and shared by all instances; each constructor rebuilds it from ServerConfig, so a
	 * run() uses the URL from the latest constructor. If building fails, url keeps its old value,
	 * and a null url fails in run() under the generic catch.
	 */
	private static String urlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/GetTeacherOtherInfo_v_1_3";
	private static URL url = null;

	public TeacherOtherInfoFetcher(Context context, Handler handler, String teacherId)
	{
		this.context = context;
		this.handler = handler;
		this.teacherId = teacherId;
		
		urlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/GetTeacherOtherInfo_v_1_3";
		
		try
		{
			url = new URL(urlText);
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Logs the text and returns it unchanged so it can go straight into the message.
	 */
	private String logResponse(String result)
	{
		Log.i("GetTeacherOtherInfoThread", "jsonStr = " + result);
		return result;
	}

	private void addParams(List<NameValuePair> params)
	{
		params.add(new BasicNameValuePair("t_id", teacherId));
		Log.i("GetTeacherOtherInfoThread", "参数1：t_id = " + teacherId);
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
			//未压缩的响应可能没有Content-Encoding头
			Header encodingHeader = httpResponse.getFirstHeader("Content-Encoding");
			// The comparisons below are written as "gzip".equals(gzip), so a missing header (null)
			// simply means the body is treated as uncompressed.
			String gzip = encodingHeader != null ? encodingHeader.getValue() : null;
			//若状态码为200,说明返回正确 
			if (httpResponse.getStatusLine().getStatusCode() == 200)
			{
				//取出响应字符串 
				responseText = GzipUtil.read(httpResponse.getEntity(), "gzip".equals(gzip));
				
				Message message = new Message();
				message.what = 124;
				// When the body is gzip, the text returned by read also passes through gunzip
				// before being sent; for any other encoding it is sent as read.
				if ("gzip".equals(gzip))
				{
					Log.i("开始解压缩", gzip);
					responseText = GzipUtil.gunzip(responseText);
					Log.i("解压缩完毕！uncompress", gzip);
				}
				// The object is a String, so handlers keying on 124 receive the text itself, not
				// parsed JSON.
				message.obj = logResponse(responseText);
				handler.sendMessage(message);
			} else
			{
				Message message = new Message();
				message.what = 14;
				message.obj = "服务器状态异常";
				handler.sendMessage(message);
			}
		} catch (HttpHostConnectException e)
		{
			Message message = new Message();
			message.what = 14;
			message.obj = "服务器连接失败";
			handler.sendMessage(message);
		} catch (ConnectTimeoutException e)
		{
			Message message = new Message();
			message.what = 14;
			message.obj = "服务器连接超时";
			handler.sendMessage(message);
		} catch (SocketTimeoutException e)
		{
			Message message = new Message();
			message.what = 14;
			message.obj = "接收数据超时";
			handler.sendMessage(message);
		} catch (Exception e)
		{
			// Only this catch prints the stack trace; the other failure branches just send their
			// message.
			e.printStackTrace();
			Message message = new Message();
			message.what = 14;
			message.obj = "其他错误：" + e.toString();
			handler.sendMessage(message);
		} finally
		{
			// client is null if an exception came before its creation; shutting down releases this
			// per-run client's connection.
			if (client != null)
			{
				client.getConnectionManager().shutdown();
			}
		}
	}
}
