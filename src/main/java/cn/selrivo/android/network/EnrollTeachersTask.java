/*
 * Fetches the teachers a user has applied to by POSTing the user id as a form field and turning
 * the JSON array reply into Teacher objects. The constructor rebuilds the endpoint from
 * ServerConfig into static fields that all instances share, so the most recently constructed task
 * decides the URL that any instance posts to. run() checks connectivity, posts, parses through
 * parseTeachers and tells the handler the outcome. what is 100 with the list on success, 101 for a
 * non-200 status or unparsable JSON, and 14 for no network or a transport error. The HTTP client
 * is shut down in finally.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.Teacher;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获取我报名的老师列表--->调用ListMyApply_v_1_3服务 
public class EnrollTeachersTask implements Runnable {

	/**
	 * Static, so it is shared by every instance. If URL construction fails it keeps its earlier
	 * value, or null on first use, and run() then fails at requestUrl.toString(), which is
	 * reported through the generic catch as what 14.
	 */
	private static URL requestUrl = null;
	private static String requestUrlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/ListMyApply_v_1_3";

	private String responseBody;
	private Context context;
	private Handler handler;// 用以通知主线程
	private String userId;

	public EnrollTeachersTask(Context _context, Handler _handler, String _userId) {
		this.context = _context;
		this.handler = _handler;
		this.userId = _userId;
		// Recomputed on each construction, so a ServerConfig change made after class loading
		// reaches the next request.
		requestUrlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/ListMyApply_v_1_3";
		Log.i("GetMyEnrollTeachersThread", "GetMyEnrollTeachersThread-SERVLET_URL: " + requestUrlText);
		try {
			requestUrl = new URL(requestUrlText);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	// 解析返回的json字符串，获取教师列表
	private List<Teacher> parseTeachers(String jsonStr) {
		// An empty array "[]" yields an empty list, which run() reports as success (what 100), not
		// as an error. Only JSONException is turned into a null return.
		Log.i("GetMyEnrollTeachersThread", "jsonStr = " + jsonStr);
		List<Teacher> teacherlist = new ArrayList<Teacher>();
		try {
			JSONArray teacherArray = new JSONArray(jsonStr);
			int length = teacherArray.length();
			for (int i = 0; i < length; i++) {
				// A non-object element throws ClassCastException, which this method does not
				// catch, so run() reports it as what 14 rather than 101.
				JSONObject obj = (JSONObject) teacherArray.get(i);
				Teacher teacher = Teacher.fromJson(obj);
				teacherlist.add(teacher);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// null is the parse-failure signal that run() maps to what 101.
			return null;
		}
		return teacherlist;

	}

	private void addParameters(List<NameValuePair> nameValuePairs) {
		nameValuePairs.add(new BasicNameValuePair("u_id", userId));
		Log.i("GetMyEnrollTeachersThread", "参数1：u_id = " + userId);
	}

	@Override
	public void run() {
		// Checked before any client is created, so this early return needs no cleanup.
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
			return;
		}

		HttpClient httpClient = null;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			addParameters(nameValuePairs);

			HttpPost request = new HttpPost(requestUrl.toString());
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
			request.setEntity(urlEncodedFormEntity);
			httpClient = new DefaultHttpClient();
			// 设置连接15秒timeout和接收数据30秒timeout
			httpClient.getParams().setParameter("http.connection.timeout", 15000);
			httpClient.getParams().setParameter("http.socket.timeout", 30000);
			// Connection refusal, connect timeout and read timeout each get their own message
			// below. These catches must stay ahead of the generic Exception catch to be reached.
			HttpResponse response = httpClient.execute(request);

			// 请求处理
			if (response.getStatusLine().getStatusCode() == 200) {
				responseBody = EntityUtils.toString(response.getEntity());
				List<Teacher> teacherList;
				Message msg = new Message();
				teacherList = parseTeachers(responseBody);
				// Distinguishes a parse failure (null) from a valid empty result (empty list).
				if (teacherList == null) {
					msg.what = 101;
					msg.obj = "服务器返回数据异常";
					handler.sendMessage(msg);
					return;
				}
				msg.what = 100;
				msg.obj = teacherList;
				handler.sendMessage(msg);

			} else {
				// Any status other than 200, including redirects, lands here with a fixed text and
				// no status code.
				Message msg = new Message();
				msg.what = 101;
				msg.obj = "服务器状态异常";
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
			// Catches everything else, including the NullPointerException from a null requestUrl
			// and runtime errors from parsing, and appends the exception text to the message.
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "其他错误：" + e.toString();
			handler.sendMessage(msg);
		} finally {
			// The client is still null when the failure happened before it was created, for
			// example while building the request.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

	}

}
