/*
 * Requests the apply records for one teacher from the GetRecordOfApply_v_1_3 endpoint and forwards
 * the raw response text to the Handler. A 200 reply is logged and then sent as what 125 with the
 * body in obj; no network, another status, a connection failure, a timeout or any other exception
 * each send what 14 with a text. Every branch sends its own Message, so one leaves each run. The
 * static URL field is shared by all instances and reset by each constructor.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.util.ServerConfig;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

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
import org.apache.http.util.EntityUtils;

public class EnrollRecordThread implements Runnable {

	private String responseBody;

	private static URL serverUrl = null;

	private static String requestUrl = "http://" + ServerConfig.ip + ServerConfig.port
			+ ServerConfig.path + "/GetRecordOfApply_v_1_3";

	private Handler handler;

	private Context context;

	private String teacherId;

	public EnrollRecordThread(Context context, Handler handler, String teacherId) {
		this.context = context;
		this.handler = handler;
		this.teacherId = teacherId;
		// Reading ServerConfig here uses its values at construction time; if the URL is malformed
		// the shared field keeps whatever it held before, possibly null.
		requestUrl = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
				+ "/GetRecordOfApply_v_1_3";
		try {
			serverUrl = new URL(requestUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	private void addRequestParams(List<NameValuePair> params) {
		// The teacher id is the only form field and is sent as given.
		params.add(new BasicNameValuePair("t_id", teacherId));
		Log.i("GetEnrollRecordThread", "t_id = " + teacherId);
	}

	@Override
	public void run() {
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			HttpClient httpClient = null;
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				addRequestParams(params);

				HttpPost httpPost = new HttpPost(serverUrl.toString());
				httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				// Because the client is created after the entity, an earlier exception leaves
				// httpClient null, which is why the finally checks it.
				httpClient = new DefaultHttpClient();
				HttpParams httpParams = httpClient.getParams();
				// Connect timeout 15000 ms, read timeout 30000 ms; exceeding them leads to the two
				// timeout catches with their own texts.
				httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
				httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
				HttpResponse httpResponse = httpClient.execute(httpPost);

				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 连接成功
					responseBody = EntityUtils.toString(httpResponse.getEntity());
					Log.i("GetEnrollRecordThread", "result = " + responseBody);

					Message msg = new Message();
					msg.what = 125;
					msg.obj = responseBody;
					handler.sendMessage(msg);

				} else {
					Message msg = new Message();
					msg.what = 14;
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
