/*
 * Sends the user's id, university, discipline and score as a form-encoded POST and reports
 * recommended teachers to a Handler. run checks connectivity, builds the parameters through
 * addQueryParams, applies 15-second connect and 30-second read timeouts, and on HTTP 200 parses
 * the JSON array reply into Teacher objects. Each path that runs sends one message: what 1 with
 * the list, what 2 for a non-200 status, or what 14 for no network and for every caught exception.
 * The servlet URL is held in static fields that each constructor rewrites, so the most recently
 * constructed instance decides the URL for all.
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

/**
 * 通过用户信息，向服务器端请求推荐的教师列表。
 *
 */
public class RecommendedTeacherListThread implements Runnable {
	
	/** 用于发起HTTP请求的URL */
	private static URL servletUrl = null;
	
	/** URL of the teacher recommendation servlet */
	private static String teacherServletUrl = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/TeacherQuestionRecommend_v_1_3";
	
	// the request parameters
	/** 用户ID */
	private String userId;
	
	/** 用户学校 */
	private String university;
	
	/** 用户学习的科目 */
	private String discipline;
	
	/** 用户积分 */
	private int score;
	
	/**
	 * Receives one message per run; the what codes are 1, 2 and 14 here rather than the 0 and 1
	 * used by similar request classes.
	 */
	private Handler handler;
	
	private Context context;
	
	private String responseBody;
	
	public RecommendedTeacherListThread(Context context, Handler handler, String userId,
			String university, String discipline, int score) {
		this.context = context;
		this.handler = handler;
		this.userId = userId;
		this.university = university;
		this.discipline = discipline;
		this.score = score;
		RecommendedTeacherListThread.teacherServletUrl = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/TeacherQuestionRecommend_v_1_3";
		// Logs the URL built from ServerConfig at construction time.
		Log.i("GetRecommendedTeacherThread", "GetRecommendedTeacherThread-SERVLET_URL: " + RecommendedTeacherListThread.teacherServletUrl);
		try {
			// On failure servletUrl keeps its previous value or null; a null makes run throw at
			// servletUrl.toString(), reported as what 14.
			servletUrl = new URL(RecommendedTeacherListThread.teacherServletUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析JSON数据.
	 */
	private List<Teacher> parseTeacherList(String responseBody) {
		// The full reply is logged before parsing.
		Log.i("GetRecommendedTeacherThread", "jsonStr = " + responseBody);
		List<Teacher> ret = new ArrayList<Teacher>();
		// JSONException is swallowed, so the list holds the teachers parsed before the failure, or
		// is empty if the reply is not a JSON array; run still sends it with what 1, so an empty
		// list can mean an empty or an unparseable reply.
		try {
			// 得到服务器返回的JSONArray
			JSONArray jsonArr = new JSONArray(responseBody);
			// 获取length
			int length = jsonArr.length();
			for (int i = 0; i < length; i++) {
				// A non-object element throws ClassCastException, which is not caught here and
				// reaches run's generic catch as what 14.
				JSONObject object = (JSONObject) jsonArr.get(i);
				ret.add(Teacher.parse(object));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Parameters are appended in the order u_id, university, discipline, score, and each one is
	 * logged as it is added.
	 */
	private void addQueryParams(List<NameValuePair> param) {
		// u_id 参数
		param.add(new BasicNameValuePair("u_id", userId));
		Log.i("GetRecommendedTeacherThread", "参数1：u_id = " + userId);
		// university 参数
		param.add(new BasicNameValuePair("university", university));
		Log.i("GetRecommendedTeacherThread", "参数2：university = " + university);
		// discipline 参数
		param.add(new BasicNameValuePair("discipline", discipline));
		Log.i("GetRecommendedTeacherThread", "参数3：discipline = " + discipline);
		// score 参数
		param.add(new BasicNameValuePair("score", "" + score));
		Log.i("GetRecommendedTeacherThread", "参数4：score = " + score);
	}

	@Override
	public void run() {
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			// Offline uses the same code as the exception catches, so the handler can tell these
			// cases apart only by the message text.
			msg.what = 14;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			HttpClient httpClient = null;
			try {
				// add request parameters
				List<NameValuePair> param = new ArrayList<NameValuePair>();
				addQueryParams(param);
				HttpPost request = new HttpPost(servletUrl.toString());
				request.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
				
				httpClient = new DefaultHttpClient();
				httpClient.getParams().setParameter("http.connection.timeout",
						15000);
				httpClient.getParams().setParameter("http.socket.timeout",
						30000);
				
				HttpResponse resp = httpClient.execute(request);
				if (resp.getStatusLine().getStatusCode() == 200) {
					this.responseBody = EntityUtils.toString(resp
							.getEntity());
					Message msg = new Message();
					List<Teacher> teacherList = parseTeacherList(responseBody);
					msg.what = 1;
					msg.obj = teacherList;
					handler.sendMessage(msg);
				} else {
					// 非200返回码
					Message msg = new Message();
					msg.what = 2;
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
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 14;
				msg.obj = "其他错误：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
	}

}
