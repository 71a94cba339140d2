/*
 * Posts a report about an image to the server on a background thread and reports back through the
 * given Handler. The constructor stores the user id, the image id and the report type, and
 * rebuilds the shared static URL from ServerConfig. run checks connectivity, sends a UTF-8 form
 * POST and posts one Message. The server's integer reply goes into what itself and obj is left
 * unset; every failure uses what -1 with a text reason in obj.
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

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class ImageReportTask implements Runnable {

	private Context context;
	private int uid;
	private int iid;
	private int type;
	private Handler handler;
	private String responseText;
	/**
	 * This field is static, so each construction rebuilds it from ServerConfig for all instances.
	 */
	private static String servletUrlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
			+ "/ImageReportServlet";
	private static URL servletUrl = null;
	
	public ImageReportTask(Context context,Handler handler,int uid,int iid,int type) {
		servletUrlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
				+ "/ImageReportServlet";
		this.context = context;
		this.handler = handler;
		this.uid = uid;
		this.iid = iid;
		this.type = type;
		try {
			this.servletUrl = new URL(servletUrlString);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * The numbers are sent as decimal strings in the order uid, iid, type.
	 */
	private void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("uid", uid + ""));
		params.add(new BasicNameValuePair("iid", iid + ""));
		params.add(new BasicNameValuePair("type", type + ""));
	}

	@Override
	public void run() {
		if(!RingApplication.isNetworkConnected(context)) { 
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			HttpClient client = null;
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				addParams(params);
				HttpPost httpPost = new HttpPost(servletUrl.toString());
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				client = new DefaultHttpClient();
				// The connect timeout is 15 s and the read timeout is 30 s; each has its own catch
				// branch below.
				client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 15000);
				client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 30000);
				HttpResponse httpResponse = client.execute(httpPost);
				if(httpResponse.getStatusLine().getStatusCode() == 200) {
					responseText = EntityUtils.toString(httpResponse.getEntity());
					// A reply of "2" produces what 2. Non-numeric text throws
					// NumberFormatException, which the generic catch turns into what -1.
					int resultCode = Integer.parseInt(responseText);
					msg.what = resultCode;
				} else {
					msg.what = -1;
					msg.obj = "操作失败";
				}
			} catch(HttpHostConnectException e) {
				msg.what = -1;
				msg.obj = "服务器连接失败";
			}  catch(ConnectTimeoutException e) {
				msg.what = -1;
				msg.obj = "服务器连接超时";
			} catch(SocketTimeoutException e) {
				msg.what = -1;
				msg.obj = "接收数据超时";
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = -1;
				msg.obj = "错误：" + e.toString();
			} finally {
				// The client is created only inside the try, so it may still be null here.
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
			handler.sendMessage(msg);
		}
	}

}
