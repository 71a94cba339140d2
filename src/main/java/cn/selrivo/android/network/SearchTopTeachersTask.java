/*
 * Fetches the top teachers for an academy and two level filters on a background thread and hands
 * the resulting List<Teacher> to the Handler. The constructor stores the filters and rebuilds the
 * shared static URL from ServerConfig. run posts the filters as a UTF-8 form, optionally gunzips
 * and decrypts the reply, parses it as a JSON array and posts one Message. Success uses what 1
 * with the list in obj. The other outcomes, including a JSON parse error, use what 14 with a text
 * reason.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.util.DesCipher;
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
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTopTeachersTask implements Runnable {

	private String academy;
	private String firstLevel;
	private String secondLevel;
	private Context context;
	private Handler handler;
	private String responseText;
	/**
	 * This field is static, so each constructor call replaces the URL used by every instance.
	 */
	private static String servletUrlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
			+ "/SearchTopTeachersServlet_v_1_3";
	private static URL servletUrl = null;
	
	public SearchTopTeachersTask(Context context, Handler handler, String academy, String firstLevel, String secondLevel) {
		servletUrlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
				+ "/SearchTopTeachersServlet_v_1_3";
		this.handler = handler;
		this.academy = academy;
		this.firstLevel = firstLevel;
		this.secondLevel = secondLevel;
		this.context = context;
		Log.i("SearchTopTeachersThread", "SERVLET_URL = " + servletUrlString);
		try {
			servletUrl = new URL(servletUrlString);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Each array element is cast to JSONObject and passed to Teacher.fromJson. An empty array
	 * gives an empty list, which is still sent with what 1.
	 */
	private List<Teacher> parseTeachers(String jsonStr) throws JSONException {
		List<Teacher> teacherList = new ArrayList<Teacher>();
		Log.i("SearchTopTeachersThread", "收到的老师信息为：" + jsonStr);
		JSONArray jsonArray = new JSONArray(jsonStr);
		int len = jsonArray.length();
		Log.i("SearchTopTeachersThread", "老师数目为：" + len);
		for(int i = 0; i < len; i++) {
			JSONObject json = (JSONObject) jsonArray.get(i);
			teacherList.add(Teacher.fromJson(json));
		}
		return teacherList;
	}
	
	private void addParams(List<NameValuePair> params) {
		// Appending "" turns a null filter into the text "null" instead of leaving the field out.
		params.add(new BasicNameValuePair("academy", academy + ""));
		params.add(new BasicNameValuePair("firstLevel", firstLevel + ""));
		params.add(new BasicNameValuePair("secondLevel", secondLevel + ""));
	}
	
	@Override
	public void run() {
		if(!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			HttpClient client = null;
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				addParams(params);
				HttpPost httpPost = new HttpPost(servletUrl.toString());
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				client = new DefaultHttpClient();
				client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 15000);
				client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 30000);
				HttpResponse httpResponse = client.execute(httpPost);
				Log.i("开始取头部", "");
				// A missing header gives an empty string, so the gzip checks below return false
				// rather than throwing.
				String Content_Encoding = httpResponse.getFirstHeader("Content-Encoding") == null ? "" : httpResponse.getFirstHeader("Content-Encoding").getValue();
				Log.i("Content-Encoding", Content_Encoding);
				if(httpResponse.getStatusLine().getStatusCode() == 200) {
					responseText = GzipUtil.read(httpResponse.getEntity(), Content_Encoding.equals("gzip"));
					Message msg = new Message();
					// Success is signalled with what 1, and the failure paths below use 14.
					msg.what = 1;
					if(Content_Encoding.equals("gzip")) {
						Log.i("开始解压缩",Content_Encoding);
						responseText = GzipUtil.gunzip(responseText);
						Log.i("解压缩完毕！uncompress",Content_Encoding);
					}
					// A decryption failure is only logged: responseText keeps the text as it was.
					// parseTeachers then tries to read that text, and if parsing fails the generic
					// catch reports what 14.
					if(DesCipher.version == 1) {
						Log.i("开始解析数据！ decryptDES", "decryptDES");
						try {
							Log.i("开始解密！ decryptDES", "decryptDES");
							responseText = DesCipher.decrypt(responseText, DesCipher.secret);
							Log.i("解密完毕！ decryptDES", "decryptDES");
						} catch (Exception e) {
							Log.i("解密出错！ decryptDES", "decryptDES");
							e.printStackTrace();
						}
					}
					msg.obj = parseTeachers(responseText);
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 14;
					// Only the numeric status code is appended, for example 404.
					msg.obj = "错误：" + httpResponse.getStatusLine().getStatusCode();
					handler.sendMessage(msg);
				}
			} catch(HttpHostConnectException e) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "服务器连接失败";
				handler.sendMessage(msg);
			}  catch(ConnectTimeoutException e) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "服务器连接超时";
				handler.sendMessage(msg);
			} catch(SocketTimeoutException e) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "接收数据超时";
				handler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "错误：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				// client is null when a failure happens before it is created, for example when
				// servletUrl is null.
				if(client != null) {
					client.getConnectionManager().shutdown();
				}
			}
		}
	}
}
