/*
 * Fetches one page of replies for a comment. run posts the comment id and offset, reads a body
 * that may be gzip-compressed, parses it as a JSON array of SubComment objects, and hands the list
 * to the Handler as what 0. Every failure, including having no network, reaches the Handler as
 * what 1 with a text in obj. On the network path a single Message is filled by whichever branch or
 * catch runs and is sent once after the finally block. The endpoint URL sits in a static field
 * that each constructor call rebuilds.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.SubComment;
import cn.selrivo.android.util.GzipUtil;
import cn.selrivo.android.util.ServerConfig;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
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
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentReplyFetchThread implements Runnable {
	private String responseBody;

	private static URL serverUrl = null;

	private static String requestUrl = "http://" + ServerConfig.ip + ServerConfig.port
			+ ServerConfig.path + "/CommentReplyGetServlet";

	private Handler handler;
	private Context context;

	private int commentId;

	private int offset;

	public CommentReplyFetchThread(Context context, Handler handler, int commentId, int offset) {
		requestUrl = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
				+ "/CommentReplyGetServlet";

		this.context = context;
		this.handler = handler;
		this.commentId = commentId;
		this.offset = offset;
		try {
			serverUrl = new URL(requestUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * new JSONArray throws JSONException for a body that is not an array, an empty string
	 * included, which run reports as a parse failure; "[]" gives an empty list. An element that is
	 * not an object fails the cast with ClassCastException, which falls to the generic catch.
	 */
	private List<SubComment> parseEchos(String json) throws JSONException {
		Log.i("GetAssertEchosThread", "jsonStr = " + json);
		List<SubComment> ret = new ArrayList<SubComment>();
		JSONArray jarray = new JSONArray(json);
		for (int cnt = 0, length = jarray.length(); cnt < length; cnt++) {
			ret.add(SubComment.fromJson((JSONObject) jarray.get(cnt)));
		}
		return ret;
	}

	private void addRequestParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("cid", "" + commentId));
		Log.i("GetAssertEchosThread", "cid = " + commentId);

		params.add(new BasicNameValuePair("offset", "" + offset));
		Log.i("GetAssertEchosThread", "offset = " + offset);
	}

	@Override
	public void run() {
		// The no-network case sends its own Message and never creates a client.
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			// The client is created before the try, so the finally can shut it down without a null
			// check.
			HttpClient httpClient = new DefaultHttpClient();
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				addRequestParams(params);

				HttpPost httpPost = new HttpPost(serverUrl.toString());
				httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				HttpParams httpParams = httpClient.getParams();
				// Connecting may take at most 15000 ms and each socket read 30000 ms; going past
				// them raises the ConnectTimeoutException and SocketTimeoutException handled
				// below.
				httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
				httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
				HttpResponse httpResponse = httpClient.execute(httpPost);

				Log.i("开始取头部", "");
				Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
				// The header is read before the status check; a response without Content-Encoding
				// is treated as uncompressed.
				String compressMode = contentEncoding == null ? "" : contentEncoding.getValue();
				Log.i("Content-Encoding", compressMode);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					responseBody = GzipUtil.read(httpResponse.getEntity(), compressMode.equals("gzip"));
					// The comparison is exact and case-sensitive, so only the value "gzip"
					// triggers decompression; any other value, or no header, is parsed as read.
					if(compressMode.equals("gzip")){
						Log.i("开始解压缩", compressMode);
						responseBody = GzipUtil.gunzip(responseBody);
						Log.i("解压缩完毕！uncompress", compressMode);
					}
					List<SubComment> result = parseEchos(responseBody);
					msg.what = 0;
					msg.obj = result;
				} else {
					msg.what = 1;
					msg.obj = "获取失败";
				}
			} catch (HttpHostConnectException e) {
				msg.what = 1;
				msg.obj = "服务器连接失败";
			} catch (ConnectTimeoutException e) {
				msg.what = 1;
				msg.obj = "服务器连接超时";
			} catch (SocketTimeoutException e) {
				msg.what = 1;
				msg.obj = "接收数据超时";
			} catch (JSONException e) {
				msg.what = 1;
				msg.obj = "解析数据失败：" + e.toString();
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = 1;
				msg.obj = "未知错误：" + e.toString();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			// Sending after the finally means the client is already shut down when the Handler
			// gets the result.
			handler.sendMessage(msg);
		}
	}
}
