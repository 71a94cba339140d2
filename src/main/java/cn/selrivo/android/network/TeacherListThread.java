/*
 * Fetches one page of teachers for a list. run() POSTs concern_list_ID and offset to
 * ListTeacherServlet and decompresses the reply when the server marks it gzip. It then turns the
 * JSON array into Teacher objects through Teacher.fromJson. The list arrives at the caller's
 * Handler as what 0. Every failure, including no network, a non-200 status, a JSON error and a
 * transport error, is sent as what -1 with a text. The constructor rebuilds the static URL shared
 * by all instances, so the last constructed instance decides the endpoint.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.util.GzipUtil;
import cn.selrivo.android.util.ServerConfig;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherListThread implements Runnable {
	private Context context;
	private Handler handler;
	private int offset;
	private int listId;
	private static String urlString = "http://" + ServerConfig.ip
			+ ServerConfig.port + ServerConfig.path + "/ListTeacherServlet";
	private String responseBody;
	/**
	 * Shared across instances and overwritten by each constructor.
	 */
	private static URL url = null;

	public TeacherListThread(Context context, Handler handler, int offset,
			int list_ID) {
		TeacherListThread.urlString = "http://" + ServerConfig.ip
				+ ServerConfig.port + ServerConfig.path + "/ListTeacherServlet";
		this.context = context;
		this.handler = handler;
		this.offset = offset;
		this.listId = list_ID;
		Log.i("GetTeachersInFollowListThread", "list_ID = " + listId
				+ " offset = " + offset);

		try {
			TeacherListThread.url = new URL(TeacherListThread.urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects a top-level JSON array of objects. "[]" yields an empty list, which is still
	 * delivered as success. A JSONException goes to run(), which reports it as a parse failure. A
	 * non-object element fails the cast and is caught by run()'s catch-all.
	 */
	private List<Teacher> parseTeachers(String jsonStr) throws JSONException {
		List<Teacher> mTeachers = new ArrayList<Teacher>();
		JSONArray array = new JSONArray(jsonStr);
		int count = array.length();
		for (int i = 0; i < count; i++) {
			Teacher teacher = Teacher.fromJson((JSONObject) array.get(i));
			Log.i("GetTeachersInFollowListThread", teacher.getName());
			mTeachers.add(teacher);
		}
		return mTeachers;
	}

	@Override
	public void run() {
		if (!RingApplication.isNetworkConnected(this.context)) {
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			HttpClient client = null;
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// The ints become form strings by concatenation, for example listId 5 becomes "5".
				nameValuePairs.add(new BasicNameValuePair("concern_list_ID",
						listId + ""));
				nameValuePairs
						.add(new BasicNameValuePair("offset", offset + ""));
				HttpPost request = new HttpPost(TeacherListThread.url
						.toString());
				request.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));
				client = new DefaultHttpClient();
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);// 设置连接超时
				client.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 30000);// 设置接收数据超时
				HttpResponse response = client.execute(request);// 执行POST方法
				Log.i("开始取头部", "");
				// A missing header becomes "", so the later equals("gzip") checks cannot hit null
				// and the body is treated as uncompressed.
				Header responseHeaders = response
						.getFirstHeader("Content-Encoding");
				String headerValue = responseHeaders == null ? ""
						: responseHeaders.getValue();
				Log.i("Content-Encoding", headerValue);
				if (response.getStatusLine().getStatusCode() == 200) {
					// read is told whether the body is gzip. When it is, the resulting string also
					// passes through gunzip below before parsing.
					responseBody = GzipUtil.read(response.getEntity(), headerValue.equals("gzip"));
					Message msg = new Message();
					// what starts at 0 and is overwritten to -1 only when parsing fails, so one
					// message is sent either way.
					msg.what = 0;
					try {
						if (headerValue.equals("gzip")) {
							Log.i("开始解压缩", headerValue);
							responseBody = GzipUtil.gunzip(responseBody);
							Log.i("解压缩完毕！uncompress", headerValue);
						}
						List<Teacher> mTeachers = parseTeachers(responseBody);
						msg.obj = mTeachers;
					} catch (JSONException e) {
						msg.what = -1;
						msg.obj = new String("解析数据失败" + e.toString());
						e.printStackTrace();
					}
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = -1;
					// The status code is appended to the text, for example a 404 reply reports the
					// error text followed by 404.
					msg.obj = "服务器返回错误："
							+ response.getStatusLine().getStatusCode();
					handler.sendMessage(msg);
				}
			} catch (HttpHostConnectException httpHostConnectException) {
				Message msg = new Message();
				msg.what = -1;
				msg.obj = "服务器连接失败";
				handler.sendMessage(msg);
			} catch (ConnectTimeoutException connectTimeoutException) {
				Message msg = new Message();
				msg.what = -1;
				msg.obj = "服务器连接超时";
				handler.sendMessage(msg);
			} catch (SocketTimeoutException socketTimeoutException) {
				Message msg = new Message();
				msg.what = -1;
				msg.obj = "接收数据超时";
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = -1;
				msg.obj = "错误：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				// Runs on every exit after the client exists and shuts down its connection
				// manager, releasing the connection.
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
		}
	}
}
