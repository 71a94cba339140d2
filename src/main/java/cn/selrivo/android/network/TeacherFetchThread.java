/*
 * Fetches teacher data by id and reports it to a Handler. run posts the id as tid, reads the
 * Content-Encoding header, and on HTTP 200 reads the body through GzipUtil, also running
 * GzipUtil.gunzip on the text when the header is gzip. An id of 0 parses the JSON array as a list
 * of TeacherBrief; any other id parses only its first element as one Teacher. When online, one
 * Message is filled on every path and sent after the client is shut down, with what 0 for success
 * and 1 for failure.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.model.TeacherBrief;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherFetchThread implements Runnable {
	
	/**
	 * Static and overwritten by each constructor, while teacherServletUrl is per instance, so all
	 * instances use the URL of the last one constructed.
	 */
	private static URL servletUrl = null;
	// URL of the recommended teacher servlet
	private String teacherServletUrl = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/RecommendTeacherServlet";
	
	// the request parameters
	private int teacherId;
	
	private Handler handler;
	
	private Context context;
	
	private String responseBody;
	
	/**
	 * The offset argument is stored as the teacher id; 0 selects list mode in run.
	 */
	public TeacherFetchThread(Context context, Handler handler, int offset) {
		this.teacherServletUrl = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/RecommendTeacherServlet";
		this.context = context;
		this.handler = handler;
		this.teacherId = offset;
		try {
			servletUrl = new URL(teacherServletUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parse JSON data.
	 * @throws JSONException
	 */
	private List<TeacherBrief> parseTeachers(String responseBody) throws JSONException {
		JSONArray jsonArr = new JSONArray(responseBody);
		List<TeacherBrief> ret = new ArrayList<TeacherBrief>();
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject object = (JSONObject) jsonArr.get(i);
			ret.add(TeacherBrief.parse(object));
		}
		return ret;
	}
	
	private void addTeacherIdParam(List<NameValuePair> param) {
		param.add(new BasicNameValuePair("tid", "" + teacherId));
	}
	
	/**
	 * Returns null for an empty array, so a what 0 message may carry null when no teacher is
	 * found; elements after the first are ignored.
	 */
	private Teacher parseTeacher(String responseBody) throws JSONException {
		JSONArray jsonArr = new JSONArray(responseBody);
		if (jsonArr.length() > 0)
			return Teacher.parse((JSONObject) jsonArr.get(0));
		return null;
	}

	@Override
	public void run() {
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			// Created before the try so every branch and catch fills the same message and a single
			// send after finally reports it.
			Message msg = new Message();
			HttpClient httpClient = null;
			try {
				// add request parameters
				List<NameValuePair> param = new ArrayList<NameValuePair>();
				addTeacherIdParam(param);
				HttpPost request = new HttpPost(servletUrl.toString());
				request.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
				
				httpClient = new DefaultHttpClient();
				httpClient.getParams().setParameter("http.connection.timeout",
						15000);
				httpClient.getParams().setParameter("http.socket.timeout",
						30000);
				
				HttpResponse resp = httpClient.execute(request);
				Log.i("开始取头部", "");
				// The Content-Encoding header is read before the status check; without the header
				// the body is treated as uncompressed.
				Header header = resp.getFirstHeader("Content-Encoding");
				// A missing header becomes the empty string, so the gzip comparisons below are
				// false and need no null check; the comparison is case-sensitive, so "GZIP" counts
				// as uncompressed.
				String uncompress = header != null ? header.getValue() : "";
				Log.i("Content-Encoding", uncompress);
				if (resp.getStatusLine().getStatusCode() == 200) {
					// The boolean tells GzipUtil.read whether the header said gzip; when it did,
					// each branch below also passes the resulting text through GzipUtil.gunzip
					// before parsing.
					this.responseBody = GzipUtil.read(resp.getEntity(), uncompress.equals("gzip"));
					// Only exactly 0 gives the list; any other value, negative ones included, asks
					// for a single teacher.
					if (teacherId == 0) {
						if (uncompress.equals("gzip")) {
							Log.i("开始解压缩", uncompress);
							this.responseBody = GzipUtil.gunzip(responseBody);
							Log.i("解压缩完毕！uncompress", uncompress);
						}
						msg.obj = parseTeachers(responseBody);
						msg.what = 0;
					} else {
						if (uncompress.equals("gzip")) {
							Log.i("开始解压缩", uncompress);
							this.responseBody = GzipUtil.gunzip(responseBody);
							Log.i("解压缩完毕！uncompress", uncompress);
						}
						msg.obj = parseTeacher(responseBody);
						msg.what = 0;
					}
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
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
			// Sent after finally, so the connection manager is already shut down when the handler
			// receives the message.
			handler.sendMessage(msg);
		}
	}

}
