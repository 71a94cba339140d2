/*
 * Posts the user id, an offset and a collect flag to one of two list endpoints, chosen by mode,
 * and parses the JSON array reply into ConcernList items. Unlike the sibling tasks, the URL is
 * held in instance fields, so concurrent tasks with different modes do not overwrite each other's
 * endpoint. The reply is gzip-decoded when the Content-Encoding header is exactly "gzip". The
 * handler then gets what 0 with the list, or what -1 with a text for any failure. The client is
 * created before the try, and finally always shuts it down.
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

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获取我的老师 or 我的车主--->调用 ListMyOwnerServlet 或 ListMyServlet 服务
public class MyListTask implements Runnable {

	private URL requestUrl = null;
	private String requestUrlText = "";

	private String responseBody;
	private Context context;
	private Handler handler;
	private int mode = 0;
	private int userId;
	private int offset;
	private boolean collectOnly;

	/**
	 * 
	 * @param _context
	 * @param _handler
	 *            该线程Activity的handler
	 * @param _userId
	 *            当前用户id
	 * @param _offset
	 *            加载更多时的偏移量
	 * @param _collectOnly
	 *            作为collect参数发送
	 * @param _mode
	 *            0时调用ListMyOwnerServlet，否则调用ListMyServlet
	 */
	public MyListTask(Context _context, Handler _handler, int _userId, int _offset, boolean _collectOnly, int _mode) {
		// The ListMyServlet address is the default and is replaced only when mode is 0. Any other
		// value, negative ones included, keeps ListMyServlet.
		requestUrlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/ListMyServlet";
		this.context = _context;
		this.handler = _handler;
		this.userId = _userId;
		this.offset = _offset;
		this.collectOnly = _collectOnly;
		this.mode = _mode;
		if (mode == 0) {
			requestUrlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/ListMyOwnerServlet";
		}

		try {
			// On a malformed URL, requestUrl stays null and run() reports the resulting
			// NullPointerException as what -1 through the generic catch.
			requestUrl = new URL(requestUrlText);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * There is no empty-body check. "" makes the JSONArray constructor throw, and run() reports
	 * that as "解析数据失败" with what -1. "[]" gives an empty list reported as success.
	 */
	private List<ConcernList> parseItems(String jsonStr) throws JSONException {

		List<ConcernList> list = new ArrayList<ConcernList>();
		JSONArray array = new JSONArray(jsonStr);
		int length = array.length();

		for (int i = 0; i < length; i++) {
			// A non-object element throws ClassCastException. That is not a JSONException, so it
			// reaches run()'s generic catch instead of the parse-failure branch.
			list.add(ConcernList.fromJson((JSONObject) array.get(i)));
		}

		return list;
	}

	private void addParameters(List<NameValuePair> nameValuePairs) {
		nameValuePairs.add(new BasicNameValuePair("user_ID", userId + ""));
		nameValuePairs.add(new BasicNameValuePair("offset", offset + ""));
		// The boolean is sent as the text "true" or "false".
		nameValuePairs.add(new BasicNameValuePair("collect", collectOnly + ""));
	}

	@Override
	public void run() {
		// Returns before the client is created, so nothing needs shutting down on this path.
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
			return;
		}

		// Created outside the try, so finally can call shutdown without a null check.
		HttpClient httpClient = new DefaultHttpClient();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			addParameters(nameValuePairs);

			HttpPost request = new HttpPost(requestUrl.toString());
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
			request.setEntity(urlEncodedFormEntity);

			// 设置连接15秒timeout和接收数据30秒timeout
			httpClient.getParams().setParameter("http.connection.timeout", 15000);
			httpClient.getParams().setParameter("http.socket.timeout", 30000);
			HttpResponse response = httpClient.execute(request);
			Log.i("开始取头部", "");
			// containsHeader guards getFirstHeader, which would otherwise return null and make
			// getValue throw. A missing header becomes "".
			String encodingHeader = response.containsHeader("Content-Encoding") ? response.getFirstHeader("Content-Encoding").getValue() : "";
			Log.i("Content-Encoding", encodingHeader);

			// 请求处理
			if (response.getStatusLine().getStatusCode() == 200) {
				// The same gzip flag drives both GzipUtil.read here and the GzipUtil.gunzip call
				// below.
				responseBody = GzipUtil.read(response.getEntity(), encodingHeader.equals("gzip"));

				Message msg = new Message();
				// Overwritten to -1 only on JSONException. Other exceptions skip this message and
				// are reported by the outer catches instead.
				msg.what = 0;// 正确接收并解析到了列表

				try {
					if (encodingHeader.equals("gzip")) {
						Log.i("开始解压缩", encodingHeader);
						// 解压缩gzip传过来的信息
						responseBody = GzipUtil.gunzip(responseBody);
						Log.i("解压缩完毕！uncompress", encodingHeader);
					}
					msg.obj = parseItems(responseBody);

				} catch (JSONException e) {
					msg.what = -1;
					msg.obj = new String("解析数据失败" + e.toString());
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = -1;
				// The status code is appended, e.g. a 404 reply gives "服务器返回错误：404".
				msg.obj = "服务器返回错误：" + response.getStatusLine().getStatusCode();
				handler.sendMessage(msg);
			}

		} catch (HttpHostConnectException e) {
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "服务器连接失败";
			handler.sendMessage(msg);

		} catch (ConnectTimeoutException e) {
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "服务器连接超时";
			handler.sendMessage(msg);
		} catch (SocketTimeoutException e) {
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "接收数据超时";
			handler.sendMessage(msg);
		} catch (Exception e) {
			// The catch-all, with no stack trace printed, for anything not matched above, such as
			// a null requestUrl or a ClassCastException from parsing.
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "错误：" + e.toString();
			handler.sendMessage(msg);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

	}

}
