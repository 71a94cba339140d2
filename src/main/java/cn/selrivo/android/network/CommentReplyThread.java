/*
 * Posts a reply to a comment to the CommentReplyCreateServlet and reports the outcome to a
 * Handler. The constructor stores the reply fields and rebuilds the static target URL from
 * ServerConfig. run, executed off the UI thread, checks connectivity and sends the fields as a
 * UTF-8 form POST. It then posts one Message: what 0 on success, or what -1 with a Chinese error
 * text in obj.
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 回复评论的线程
 */
public class CommentReplyThread implements Runnable {


	private static String servletUrl = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path +"/CommentReplyCreateServlet";
	/**
	 * Static, so every instance shares it; each constructor overwrites it, and run reads whichever
	 * value was set last.
	 */
	private static URL url = null;

	/**
	 * 评论的内容
	 */
	private String content;
	/**
	 * 话题ID号
	 */
	private int topicId;
	/**
	 * 用户B的ID号
	 */
	private int userBId;
	private int commentId;
	private int userAId;
	private String response;
	private Handler handler;
	private Context context;

	/**
	 * If the URL fails to parse, url keeps its earlier value, null before any successful build,
	 * and run's catch-all then reports an unknown error.
	 */
	public CommentReplyThread(Context context, Handler handler, int commentId, int topicId, int userAId, int userBId, String content) {
		servletUrl = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path +"/CommentReplyCreateServlet";
		this.context = context;
		this.handler = handler;
		this.commentId = commentId;
		this.topicId = topicId;
		this.userAId = userAId;
		this.userBId = userBId;
		this.content = content;
		try {
			url = new URL(servletUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Field names must match what the servlet reads; the ints become decimal strings, e.g. topicId
	 * 12 gives tid=12.
	 */
	private void addFormParams(List<NameValuePair> nvps){
		nvps.add(new BasicNameValuePair("tid", topicId+""));
		nvps.add(new BasicNameValuePair("cid", commentId+""));
		Log.i("EchoTeacherAssertThread", "cid = " + commentId);
		nvps.add(new BasicNameValuePair("Auser_id", userAId+""));
		nvps.add(new BasicNameValuePair("Buser_id", userBId+""));
		nvps.add(new BasicNameValuePair("content", content));
	}

	@Override
	public void run() {
		// When RingApplication.isNetworkConnected returns false, no request is made and the
		// handler gets what -1 at once.
		if (!RingApplication.isNetworkConnected(context)) {
			Message message = new Message();
			message.what = -1;
			message.obj = "无网络，请检查网络后重试";
			handler.sendMessage(message);
		} else {
			Message message = new Message();
			HttpClient hc = null;
			try {
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				addFormParams(nvps);
				HttpPost post = new HttpPost(url.toString());
				post.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
				hc = new DefaultHttpClient();
				// The request fails if connecting takes over 15 s, or if no data arrives for 30 s
				// while reading.
				hc.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
						15 * 1000);
				hc.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
				HttpResponse hr = hc.execute(post);
				if (hr.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					response = EntityUtils.toString(hr.getEntity());
					// Success needs the body to be exactly "0"; "0" with a trailing newline, or
					// any other text, counts as a server logic error.
					if ("0".equals(response)) {
						message.what = 0;
					} else {//服务器内部逻辑错误
						message.what = -1;
						message.obj = "评论错误";
					}

				} else {
					message.what = -1;
					message.obj = "服务器响应错误";
				}
			} catch (HttpHostConnectException e) {// 服务器连接失败
				message.what = -1;
				message.obj = "服务器连接失败";
			} catch (ConnectTimeoutException e) {// 服务器连接超时
				message.what = -1;
				message.obj = "服务器连接超时";
			} catch (SocketTimeoutException e) {
				message.what = -1;
				message.obj = "接收数据超时";
			} catch (Exception e) {
				e.printStackTrace();
				message.what = -1;
				message.obj = "未知错误" + e.toString();
			} finally {
				// Closes the client's connections on every path before the message is sent.
				if (hc != null) {
					hc.getConnectionManager().shutdown();
				}
			}
			handler.sendMessage(message);
		}
	}
}
