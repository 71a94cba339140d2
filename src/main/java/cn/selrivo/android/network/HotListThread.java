/*
 * Fetches the hot list for a user. run posts a fixed offset of 0 and the user id, reads a body
 * that may be gzip-compressed, and parses it as a JSON array of ConcernList objects. Decompression
 * and parsing sit in an inner try, so only JSONException becomes what 1, while other failures
 * escape to the outer catches. Each path sends its own Message, and the finally shuts the client
 * down only if it was created. The endpoint URL sits in a static field that each constructor call
 * rebuilds.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.ConcernList;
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

/**
 * Fetches the hot list for a user. A success is what 0 with a List of ConcernList, and a body that
 * cannot be parsed is what 1. Having no network, a non-200 status, network errors and anything
 * else give what 14.
 */
public class HotListThread implements Runnable {
	private String responseBody;

	private static URL serverUrl = null;

	private static String requestUrl = "http://" + ServerConfig.ip + ServerConfig.port
			+ ServerConfig.path + "/ListHotServlet";

	private Handler handler;
	private Context context;

	private int userId;

	public HotListThread(Context context, Handler handler, int userId) {
		// Rebuilding here uses the ServerConfig values current at construction; a malformed URL
		// leaves the shared field at its earlier value, possibly null, which run then reports
		// through the generic catch.
		requestUrl = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
				+ "/ListHotServlet";

		this.context = context;
		this.handler = handler;
		this.userId = userId;
		try {
			serverUrl = new URL(requestUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each array element must be a JSON object; a ClassCastException from a non-object element is
	 * not a JSONException, so it skips the inner catch and ends as what 14.
	 */
	private List<ConcernList> parseHotList(String json) throws JSONException {
		List<ConcernList> ret = new ArrayList<ConcernList>();
		JSONArray jarray = new JSONArray(json);
		for (int cnt = 0, length = jarray.length(); cnt < length; cnt++) {
			ret.add(ConcernList.fromJson((JSONObject) jarray.get(cnt)));
		}
		return ret;
	}

	@Override
	public void run() {
		HttpClient httpClient = null;
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The offset is always "0", so only the first page is requested regardless of the
				// caller.
				params.add(new BasicNameValuePair("offset", "0"));
				params.add(new BasicNameValuePair("uid", userId + ""));
				HttpPost httpPost = new HttpPost(serverUrl.toString());
				httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				httpClient = new DefaultHttpClient();
				HttpParams httpParams = httpClient.getParams();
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
					Message msg = new Message();
					// what starts at 0 and only the inner JSONException catch changes it, to 1.
					msg.what = 0;
					try {
						// Exact, case-sensitive match, so only "gzip" triggers decompression; an
						// exception other than JSONException thrown by gunzip leaves the inner try
						// and is reported by the outer catches as what 14.
						if(compressMode.equals("gzip")){
							Log.i("开始解压缩", compressMode);
							responseBody = GzipUtil.gunzip(responseBody);
							Log.i("解压缩完毕！uncompress", compressMode);
						}
						List<ConcernList> result = parseHotList(responseBody);
						msg.obj = result;
					} catch (JSONException e) {
						msg.what = 1;
						msg.obj = new String("解析数据失败" + e.toString());
						e.printStackTrace();
					}
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 14;
					// The status code is appended, so a 404 reply's text ends in 404.
					msg.obj = "错误：" + httpResponse.getStatusLine().getStatusCode();
					handler.sendMessage(msg);
				}
			} catch (HttpHostConnectException e) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "服务器连接失败";
				handler.sendMessage(msg);
			} catch (ConnectTimeoutException e) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "服务器连接超时";
				handler.sendMessage(msg);
			} catch (SocketTimeoutException e) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "接收数据超时";
				handler.sendMessage(msg);
			} catch (Exception e) {
				// Unlike the sibling requests, this catch does not print the stack trace; the
				// exception text in obj is the only record.
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "错误：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
	}
}
