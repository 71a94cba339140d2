/*
 * Runs a teacher search on a background thread. Six caller-built string fragments are posted as
 * form fields to a caller-supplied URL, and the JSON reply is turned into a list of Teacher
 * objects for the Handler. Each run sends one Message: what 0 with the List<Teacher> on success,
 * and what 1 with a text when decryption or JSON parsing fails. A missing network, a non-200
 * status or a transport error gives what 14 with a text. The reply goes through optional gunzip,
 * then optional decryption, then parsing, in that order.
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

public class SearchTeacherTask implements Runnable {

	private String sqlPart1;
	private String sqlPart2;
	private String sqlPart3;
	private String sqlPart4;
	private String sqlPart5;
	private String sqlPart6;
	private String urlString;
	private URL url;
	private Context context;
	private Handler handler;
	private String responseText;
	
	public SearchTeacherTask (Context context, Handler handler,String sqlPart1,String sqlPart2,String sqlPart3,String sqlPart4,String sqlPart5,String sqlPart6,String urlString) {
		this.context = context;
		this.handler = handler;
		this.urlString = urlString;
		this.sqlPart1 = sqlPart1;
		this.sqlPart2 = sqlPart2;
		this.sqlPart3 = sqlPart3;
		this.sqlPart4 = sqlPart4;
		this.sqlPart5 = sqlPart5;
		this.sqlPart6 = sqlPart6;
		try {
			// If urlString is malformed, url stays null. run then fails at url.toString(), and the
			// generic catch reports that as what 14.
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Expects a JSON array of objects and converts each element with Teacher.fromJson, keeping the
	 * server's order. An empty array gives an empty list. An element that is not an object throws
	 * ClassCastException, which is not a JSONException, so it reaches run's generic catch as what
	 * 14.
	 */
	private List<Teacher> parseTeachers(String jsonStr) throws JSONException {
		Log.i("SearchTeacherThread", "jsonStr = " + jsonStr);
		List<Teacher> teacherList = new ArrayList<Teacher>();
		JSONArray jsonArray = new JSONArray(jsonStr);
		int len = jsonArray.length();
		for(int i = 0; i < len; i++) {
			JSONObject json = (JSONObject) jsonArray.get(i);
			teacherList.add(Teacher.fromJson(json));
		}
		return teacherList;
	}
	
	/**
	 * Each fragment is sent under its own field name, sqlPart1 to sqlPart6, and the values go
	 * exactly as given.
	 */
	private void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("sqlPart1", sqlPart1));
		params.add(new BasicNameValuePair("sqlPart2", sqlPart2));
		params.add(new BasicNameValuePair("sqlPart3", sqlPart3));
		params.add(new BasicNameValuePair("sqlPart4", sqlPart4));
		params.add(new BasicNameValuePair("sqlPart5", sqlPart5));
		params.add(new BasicNameValuePair("sqlPart6", sqlPart6));
	}
	
	@Override
	public void run() {
		Log.i("sqlPart1........", sqlPart1);
		Log.i("sqlPart2........", sqlPart2);
		Log.i("sqlPart3........", sqlPart3);
		Log.i("sqlPart4........", sqlPart4);
		Log.i("sqlPart5........", sqlPart5);
		Log.i("sqlPart6........", sqlPart6);
		if(!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			// The client is created before the try, so finally can shut it down without a null
			// check.
			HttpClient client = new DefaultHttpClient();
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				addParams(params);
				HttpPost httpPost = new HttpPost(url.toString());
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 15000);
				client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 30000);
				HttpResponse httpResponse = client.execute(httpPost);
				Log.i("开始取头部", "");
				// A missing header gives an empty string, so the later equals("gzip") checks
				// return false instead of throwing.
				String Content_Encoding = httpResponse.getFirstHeader("Content-Encoding") != null ? httpResponse.getFirstHeader("Content-Encoding").getValue() : "";
				Log.i("Content-Encoding", Content_Encoding);
				if(httpResponse.getStatusLine().getStatusCode() == 200) {
					// The gzip decision from the header is passed to GzipUtil.read, and is reused
					// below to choose whether to gunzip the text.
					responseText = GzipUtil.read(httpResponse.getEntity(), Content_Encoding.equals("gzip"));
					Message msg = new Message();
					msg.what = 0;
					try {
						if(Content_Encoding.equals("gzip")) {
							Log.i("开始解压缩",Content_Encoding);
							responseText = GzipUtil.gunzip(responseText);
							Log.i("解压缩完毕！uncompress",Content_Encoding);
						}
						// Decryption runs on the text after decompression, and only when
						// DesCipher.version is 1. Any other version parses the text directly.
						if(DesCipher.version == 1) {
							Log.i("开始解析数据！ decryptDES", "decryptDES");
							try {
								Log.i("开始解密！ decryptDES", "decryptDES");
								responseText = DesCipher.decrypt(responseText, DesCipher.secret);
								Log.i("解密完毕！ decryptDES", "decryptDES");
							} catch (Exception e) {
								Log.i("解密出错！ decryptDES", "decryptDES");
								e.printStackTrace();
								msg.what = 1;
								msg.obj = "解密数据失败" + e.toString();
								handler.sendMessage(msg);
								// Returning here skips the send at the end, so only one Message
								// goes out. The outer finally still shuts the client down.
								return;
							}
						}
						List<Teacher> teachers = parseTeachers(responseText);
						msg.obj = teachers;
					} catch (JSONException e) {
						msg.what = 1;
						msg.obj = new String("解析数据失败" + e.toString());
						e.printStackTrace();
					}			
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 14;
					// The whole status line is included: protocol, code and reason phrase.
					msg.obj = "错误：" + httpResponse.getStatusLine().toString();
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
				client.getConnectionManager().shutdown();
			}
		}
	}
}
