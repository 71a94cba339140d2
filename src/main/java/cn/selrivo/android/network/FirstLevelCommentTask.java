/*
 * Loads one page of a user's first-level comments, paged by lastId and count, and turns the JSON
 * array reply into TeacherDetail objects. The reply is read and, when the Content-Encoding header
 * is exactly "gzip", decompressed before parsing. Parsed rows are also written to the local
 * first_level_comment table, but only when the requested user is the logged-in user. The handler
 * gets what 201 with the list on success. It gets what 1 with a text for every failure: no
 * network, non-200 status, parse error or transport error. As in the other tasks, the URL lives in
 * static fields that each constructor overwrites.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.database.CommentTableUpdater;
import cn.selrivo.android.model.TeacherDetail;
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

//    获取我的评论--->调用GetMyCommentServlet服务    
public class FirstLevelCommentTask implements Runnable {

	/**
	 * Shared across instances; a failed URL build leaves the previous or null value, and run()
	 * then reports a NullPointerException as what 1.
	 */
	private static URL requestUrl = null;
	private static String requestUrlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/GetMyCommentServlet";

	private String responseBody;// 服务器传回的字符串
	private Context context;
	private Handler handler;// 用以通知主线程
	private String userId;
	private int lastId;
	private int count;

	public FirstLevelCommentTask(Context _context, Handler _handler, String _userId, int _lastId, int _count) {
		this.context = _context;
		this.handler = _handler;
		this.userId = _userId;// 当前用户的userId
		this.lastId = _lastId;
		this.count = _count;
		requestUrlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/GetMyCommentServlet";
		try {
			requestUrl = new URL(requestUrlText);
			Log.i("GetMyCommentThread", "url = " + requestUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	// 解析返回的评论json字符串，获取teacherList
	private List<TeacherDetail> parseCommentList(String jsonStr) throws JSONException {
		// A null or empty body skips parsing and returns null, so the handler can receive what 201
		// with a null obj. "[]" instead yields an empty list and still reaches the cache step with
		// an empty array.
		Log.i("GetMyCommentThread", "接收到的json为：" + jsonStr);
		JSONArray array;
		List<TeacherDetail> list = null;
		if (jsonStr != null && jsonStr.length() > 0) {
			array = new JSONArray(jsonStr);
			list = new ArrayList<TeacherDetail>();
			TeacherDetail teacherItem;
			JSONObject obj;
			int size = array.length();
			for (int i = 0; i < size; i++) {
				obj = (JSONObject) array.get(i);
				teacherItem = new TeacherDetail(obj);
				list.add(teacherItem);
			}

			// 存储或更新本地一级评论数据表 (the table holds the current user's own comments only;
			// another user's page fetches through this task too)
			if (RingApplication.loggedIn && userId.equals(RingApplication.currentUser.getUserId())) {
				CommentTableUpdater addUpdater = new CommentTableUpdater(context, "first_level_comment");
				int success = addUpdater.insertComments(array);
				// The insert result is only logged; a failed cache write does not change the
				// message sent to the handler.
				if (success == 1) {
					Log.i("GetMyCommentThread", "本地一级评论数据库更新成功");
				}
			}
		}
		return list;

	}

	private void addParameters(List<NameValuePair> nameValuePairs) {
		nameValuePairs.add(new BasicNameValuePair("user_ID", userId));
		// The ints are sent as decimal strings, e.g. lastId 20 and count 10 become "20" and "10".
		nameValuePairs.add(new BasicNameValuePair("last_id", lastId + ""));// 用来表征从第last_id条开始取数据
		nameValuePairs.add(new BasicNameValuePair("count", count + ""));// 表征取多少条数据
	}

	@Override
	public void run() {
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 1;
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
			HttpResponse response = httpClient.execute(request);
			Log.i("开始取头部", "");
			org.apache.http.Header contentEncoding = response.getFirstHeader("Content-Encoding");
			// An absent header becomes "", so the later equals("gzip") checks cannot hit a null.
			// The match is exact and case-sensitive.
			String encodingHeader = contentEncoding != null ? contentEncoding.getValue() : "";
			Log.i("Content-Encoding", encodingHeader);

			// 请求处理
			if (response.getStatusLine().getStatusCode() == 200) {
				// The same gzip flag is passed to GzipUtil.read and then decides whether
				// GzipUtil.gunzip runs on its result.
				responseBody = GzipUtil.read(response.getEntity(), encodingHeader.equals("gzip"));

				// 将消息发送给主线程
				List<TeacherDetail> myCommentTeacherList = null;
				Message msg = new Message();
				// Preset to success and switched to 1 only on JSONException. Any other exception
				// from gunzip or parsing escapes to the outer catches, which send their own
				// message, and this one is never sent.
				msg.what = 201;

				try {
					if (encodingHeader.equals("gzip")) {
						Log.i("开始解压缩", encodingHeader);
						// 解压缩gzip传过来的信息
						responseBody = GzipUtil.gunzip(responseBody);
						Log.i("解压缩完毕！uncompress", encodingHeader);
					}
					myCommentTeacherList = parseCommentList(responseBody);
					msg.obj = myCommentTeacherList;

				} catch (JSONException e) {
					msg.what = 1;
					msg.obj = new String("解析数据失败" + e.toString());
					e.printStackTrace();
				}
				handler.sendMessage(msg);
				Log.i("GetMyCommentThread", "我向fragment发送了msg");
			} else {
				Message msg = new Message();
				msg.what = 1;
				// The status code is appended, e.g. a 500 reply gives "服务器返回错误：500".
				msg.obj = "服务器返回错误：" + response.getStatusLine().getStatusCode();
				handler.sendMessage(msg);
			}

		} catch (HttpHostConnectException e) {
			// Each transport failure gets its own text, but all share what 1, so the handler can
			// tell them apart only by msg.obj.
			Log.i("GetMyCommentThread", "连接失败");
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "服务器连接失败";
			handler.sendMessage(msg);

		} catch (ConnectTimeoutException e) {
			Log.i("GetMyCommentThread", "连接超时");
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "服务器连接超时";
			handler.sendMessage(msg);
		} catch (SocketTimeoutException e) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "接收数据超时";
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "错误：" + e.toString();
			handler.sendMessage(msg);
		} finally {
			// Null when the failure came before the client was created.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

	}

}
