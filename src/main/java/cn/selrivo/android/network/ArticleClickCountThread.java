/*
 * Sends an article id to the click-count servlet as a form-encoded POST and, on HTTP 200, keeps
 * the reply text in responseBody. run first checks connectivity through RingApplication, and only
 * when online builds the request, sets a 15-second connect and 30-second read timeout, and
 * executes it. Failures are sorted by exception type into what codes and message texts held in
 * local Message objects. The client's connection manager is shut down in the finally block on
 * every online path.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Message;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.util.ServerConfig;

import java.net.SocketTimeoutException;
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
import org.apache.http.util.EntityUtils;

public class ArticleClickCountThread implements Runnable {
	
	/**
	 * Static, so all instances share one URL; the constructor rebuilds it so ServerConfig values
	 * current at construction are used, not only those seen at class load.
	 */
	private static String clickCountUrl = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/ArticleClickCount_v_1_3";
	
	// the request parameters
	private int articleId;
	
	private Context context;
	
	private String responseBody;
	
	public ArticleClickCountThread(Context context, int articleId) {
		clickCountUrl = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/ArticleClickCount_v_1_3";
		this.context = context;
		this.articleId = articleId;
	}

	@Override
	public void run() {
		// Checked first so that no HTTP client is created while offline.
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "无网络，请检查网络后重试";
		} else {
			String servletUrl = clickCountUrl;
			HttpClient httpClient = null;
			try {
				// add request parameters
				List<NameValuePair> param = new ArrayList<NameValuePair>();
				// The id goes out as its decimal string, e.g. articleId 42 becomes the form body
				// id=42.
				param.add(new BasicNameValuePair("id", "" + articleId));
				HttpPost request = new HttpPost(servletUrl);
				request.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
				
				httpClient = new DefaultHttpClient();
				httpClient.getParams().setParameter("http.connection.timeout",
						15000);
				httpClient.getParams().setParameter("http.socket.timeout",
						30000);
				
				HttpResponse resp = httpClient.execute(request);
				// Any other status leaves responseBody as it was, null for a fresh instance.
				if (resp.getStatusLine().getStatusCode() == 200) {
					this.responseBody = EntityUtils.toString(resp
							.getEntity());
				}
			} catch (HttpHostConnectException e) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "服务器连接失败";
			} catch (ConnectTimeoutException e) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "服务器连接超时";
			} catch (SocketTimeoutException e) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "接收数据超时";
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "登录失败：" + e.toString();
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
	}

}
