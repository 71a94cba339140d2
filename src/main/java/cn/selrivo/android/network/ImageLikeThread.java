/*
 * Posts a like for one image on a background thread and reports the server's answer to a Handler.
 * The constructor rebuilds the shared static URL and stores the user and image ids. run() checks
 * connectivity, posts uid and iid as a UTF-8 form, and maps the plain-text reply to msg.what: body
 * "0" gives 0, "1" gives 1, and anything else gives -1. Network errors and non-200 statuses also
 * give -1.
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class ImageLikeThread implements Runnable {

	/**
	 * All instances share this field and each constructor replaces it, so run() uses the URL from
	 * the most recent construction.
	 */
	private static URL url = null;
	private static String urlString = "http://" + ServerConfig.ip
			+ ServerConfig.port + ServerConfig.path + "/ImageLikeServlet";
	private String responseBody;
	private Context context;
	private Handler handler;
	private int userId;
	private int imageId;

	public ImageLikeThread(Context context, Handler handler, int userId,
			int imageId) {
		urlString = "http://" + ServerConfig.ip + ServerConfig.port
				+ ServerConfig.path + "/ImageLikeServlet";
		this.context = context;
		this.handler = handler;
		this.userId = userId;
		this.imageId = imageId;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With userId 3 and imageId 15, the form body becomes uid=3&iid=15.
	 */
	private void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("uid", "" + userId));
		params.add(new BasicNameValuePair("iid", "" + imageId));
	}

	@Override
	public void run() {
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			// This is the same -1 code as every other failure, so the handler can tell the cases
			// apart only by the text in obj.
			msg.what = -1;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			HttpClient httpClient = null;
			try {
				// 设置http post请求参数
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				addParams(params);
				HttpPost httpPost = new HttpPost(url.toString());
				UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
						params, HTTP.UTF_8);
				httpPost.setEntity(urlEncodedFormEntity);
				// 创建httpclient对象，执行Post请求
				httpClient = new DefaultHttpClient();
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 30000);
				HttpResponse res = httpClient.execute(httpPost);
				if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					responseBody = EntityUtils.toString(res.getEntity());
					// The comparison is exact, with no trimming: a reply of "1" followed by a
					// newline falls to -1, and on that path obj stays null.
					if ("0".equals(responseBody))
						msg.what = 0;
					else if ("1".equals(responseBody))
						msg.what = 1;
					else
						msg.what = -1;
				} else {
					// 服务器出现错误
					msg.what = -1;
					msg.obj = "操作失败";
				}
			} catch (HttpHostConnectException e) {
				msg.what = -1;
				msg.obj = "服务器连接失败";
			} catch (ConnectTimeoutException e) {
				msg.what = -1;
				msg.obj = "服务器连接超时";
			} catch (SocketTimeoutException e) {
				msg.what = -1;
				msg.obj = "接收数据超时";
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = -1;
				msg.obj = "错误：" + e.toString();
			} finally {
				// Releases the client's connections on every path; the null check covers
				// exceptions thrown before the client exists.
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
			handler.sendMessage(msg);
		}
	}

}
