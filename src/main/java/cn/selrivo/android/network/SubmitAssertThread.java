/*
 * Submits a comment or a question about a teacher, chosen by type, as a blocking form POST, and
 * reports the outcome to a Handler. The constructor stores the fields, replaces null tags and
 * relation with empty strings, and rebuilds the shared static URL. run sends the fields through
 * addParams and reads the JSON array reply. For type 1, success and failure map to what = 9 and
 * 10; for any other type they map to 121 and 122. Status, transport and parse failures all use 122
 * with a text, while an offline device gets what = 10 before any request.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.util.ServerConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitAssertThread implements Runnable {
	private static String servletUrl = "http://" + ServerConfig.ip
			+ ServerConfig.port + ServerConfig.path + "/SubmitAssertServlet_v_1_3_3";
	/**
	 * Shared by all instances and replaced by each constructor call. It stays null if the address
	 * is malformed, and run then ends in the general catch with what = 122.
	 */
	private static URL url = null;

	private int teacherId, userId, type;
	private boolean anonymous;
	private float score;
	private String relation;
	private String content;
	private String result;
	private String[] tagArray;
	private String tags = "";
	private Context context;
	private Handler handler;

	public SubmitAssertThread(Context context, Handler handler, int type,
			int user_ID, int teacher_ID, float score, String content,
			String tags, String relation, boolean anonymous) {
		servletUrl = "http://" + ServerConfig.ip + ServerConfig.port
				+ ServerConfig.path + "/SubmitAssertServlet_v_1_3_3";
		Log.i("NewAssertThread", "SERVLET_URL = " + servletUrl);
		this.context = context;
		this.handler = handler;
		this.type = type;
		this.userId = user_ID;
		this.teacherId = teacher_ID;
		this.score = score;
		this.content = content;
		this.tags = tags;
		// Null becomes empty so that the tags and relation fields are always sent with a value.
		if(this.tags==null){
			this.tags = "";
		}
		this.relation = relation;
		if (relation == null) {
			this.relation = "";
		}
		this.anonymous = anonymous;
		try {
			url = new URL(servletUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 10;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {

			HttpClient httpClient = null;
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				addParams(params);
				HttpPost method = new HttpPost(url.toString());
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
						"UTF-8");
				method.setEntity(entity);
				httpClient = new DefaultHttpClient();
				httpClient.getParams().setParameter("http.connection.timeout", 15000);
				httpClient.getParams().setParameter("http.socket.timeout", 30000);
				// The connect timeout is 15000 ms and the read timeout is 30000 ms. Exceeding
				// either lands in the matching timeout catch below.
				HttpResponse response = httpClient.execute(method);
				Log.i("NewAssertThread", params.toString());
				Log.i("NewAssertThread", response.toString());
				Log.i("NewAssertThread",
						response.getStatusLine().getStatusCode() + "");
				if (response.getStatusLine().getStatusCode() == 200) {
					result = EntityUtils.toString(response.getEntity());
					Log.i("NewAssertThread", "result = " + result);
					Message msg = new Message();

					// A null or empty body skips parsing, so the message goes out with what = 0
					// and a null obj.
					if (result != null && result.length() > 0) {
						// Text that is not an array makes this constructor throw JSONException,
						// which is reported as what = 122 with the parse error.
						JSONArray jsonArray = new JSONArray(result);
						if (jsonArray == null || jsonArray.length() == 0) {
							msg.what = 122;
							msg.obj = "操作失败";
						} else {
							// Element 0 carries "result", where 0 means success, and element 1
							// carries "co_ID". A one-element array makes get(1) throw, which ends
							// in the JSONException catch.
							JSONObject obj = (JSONObject) jsonArray.get(0);
							if(type==1){
								Log.i("NewAssertThread", "这是评论");
								if(obj.getInt("result")==0){
									msg.what = 9;
								}
								else{
									msg.what = 10;
								}
								obj = (JSONObject) jsonArray.get(1);
								// A comment delivers co_ID as an Integer, or 0 if it is absent.
								// For example, [{"result":0},{"co_ID":42}] gives what = 9 and obj
								// = 42.
								msg.obj = obj.has("co_ID")?obj.getInt("co_ID"):0;
							}
							else{
								Log.i("NewAssertThread", "这是问题");
								if(obj.getInt("result")==0){
									msg.what = 121;
								}
								else{
									msg.what = 122;
								}
								obj = (JSONObject) jsonArray.get(1);
								// A question delivers co_ID as a String, but when it is absent obj
								// is still the Integer 0, so receivers must handle both types.
								msg.obj = obj.has("co_ID")?obj.getString("co_ID"):0;
							}
						}
					}
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 122;
					msg.obj = "操作失败";
					handler.sendMessage(msg);
				}
			} catch (HttpHostConnectException e) {
				Message msg = new Message();
				msg.what = 122;
				msg.obj = "服务器连接失败";
				handler.sendMessage(msg);
			} catch (org.apache.http.conn.ConnectTimeoutException e) {
				Message msg = new Message();
				msg.what = 122;
				msg.obj = "服务器连接超时";
				handler.sendMessage(msg);
			} catch (java.net.SocketTimeoutException e) {
				Message msg = new Message();
				msg.what = 122;
				msg.obj = "接收数据超时";
				handler.sendMessage(msg);
			} catch (JSONException e) {
				Message msg = new Message();
				msg.what = 122;
				msg.obj = "解析数据失败：" + e.toString();
				handler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = new Message();
				e.printStackTrace();
				msg.what = 122;
				msg.obj = "未知错误：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
	}

	private void addParams(List<NameValuePair> params) {

		params.add(new BasicNameValuePair("type", type + ""));
		Log.i("NewAssertThread", "type = " + type);
		params.add(new BasicNameValuePair("user_ID", userId + ""));
		Log.i("NewAssertThread", "user_ID = " + userId);
		params.add(new BasicNameValuePair("teacher_ID", teacherId + ""));
		Log.i("NewAssertThread", "teacher_ID = " + teacherId);
		// String concatenation formats the float, so 4.5f becomes "4.5" and 4f becomes "4.0".
		params.add(new BasicNameValuePair("score", score + ""));
		Log.i("NewAssertThread", "score = " + score);
		params.add(new BasicNameValuePair("content", content));
		Log.i("NewAssertThread", "content = " + content);
		params.add(new BasicNameValuePair("tags", tags+""));
		Log.i("NewAssertThread", "tags = " + tagArray);
		params.add(new BasicNameValuePair("relation", relation));
		Log.i("NewAssertThread", "relation = " + relation);
		// The server receives "0" for an anonymous submission and "1" otherwise.
		params.add(new BasicNameValuePair("anonymous", anonymous ? "0" : "1"));
		Log.i("NewAssertThread", "anonymous = " + anonymous);
	}
}
