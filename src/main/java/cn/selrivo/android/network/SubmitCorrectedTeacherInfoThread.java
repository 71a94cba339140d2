/*
 * Sends a user's corrections to a teacher's university, college, grade, mail and introduction to
 * the server as a UTF-8 form POST, and reports the outcome to the caller only through Handler
 * messages. The constructor copies the five strings and two ids and rebuilds the servlet URL into
 * a static field that every instance shares. run then checks connectivity, builds the form with
 * buildParams, posts it and maps the reply through parseResult. Message what 9 means the server
 * accepted the change; what 10 covers every failure, with obj holding a text reason.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.selrivo.android.RingApplication;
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
 * 提交修改后的老师信息
 * 
 */
public class SubmitCorrectedTeacherInfoThread implements Runnable {
	/**
	 * Static, so each new instance's constructor overwrites the URL that every instance's run
	 * reads.
	 */
	private static URL servletUrl = null;// 定义servlet的URI地址
	
	private static String servletAddress = "http://" + ServerConfig.ip + ServerConfig.port +
	 ServerConfig.path + "/SubmitCorrectedTeacherInfoServlet";

	private String responseText;// 服务器响应数据

	private Handler handler;
	private Context context;
	// 下面是发送给服务器的数据
	private String universityName;
	private String collegeName;
	private String teacherGrade;
	private String teacherMail;
	private String teacherIntro;
	private int teacherId;
	private int userId;

	/**
	 * contentAndID must hold at least five entries in the order university, college, grade, mail,
	 * intro; a shorter array throws ArrayIndexOutOfBoundsException here.
	 */
	public SubmitCorrectedTeacherInfoThread(Context context, Handler handler,
			String[] contentAndID, int teacherId,int userId) {
		servletAddress = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
				+ "/SubmitCorrectedTeacherInfoServlet";
		
		this.context = context;
		this.handler = handler;
		this.universityName = contentAndID[0];
		this.collegeName = contentAndID[1];
		this.teacherGrade = contentAndID[2];
		this.teacherMail = contentAndID[3];
		this.teacherIntro = contentAndID[4];
		this.teacherId = teacherId;
		this.userId = userId;
		

		// If the address does not parse, the exception is only printed and servletUrl keeps its
		// earlier value; while that is still null, run fails at servletUrl.toString() and the
		// generic catch sends what 10.
		try {
			servletUrl = new URL(servletAddress);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * 解析结果
	 * 
	 * 服务器返回的result为0时返回9；否则返回10
	 * 
	 * @param jsonStr
	 *            要解析的JSON格式字符串
	 * @return 解析结果
	 */
	private int parseResult(String jsonStr) throws JSONException {
		// Starts at the failure code, so a null body, an empty body and an empty array all end at
		// 10. Example: [{"result":0}] gives 9, while [{"result":3}] or [] gives 10. Text that is
		// not a JSON array, or a first element without an int result, throws JSONException, which
		// run's generic catch turns into what 10 with the exception text.
		int result = 10;
		if (jsonStr != null && jsonStr.length() > 0) {
			JSONArray jsonarray = new JSONArray(jsonStr);
			if (jsonarray == null || jsonarray.length() == 0) {
				result = 10;
			} else {
				JSONObject json = (JSONObject) jsonarray.get(0);
				if (json.getInt("result") == 0) {
					result = 9;
				} else {
					result = 10;
				}
			}

		}
		return result;
	}

	// 构造通信参数
	private void buildParams(List<NameValuePair> nvps) {

		// Concatenating with an empty string turns the ints into decimal text and sends a null
		// string field as the literal text "null".
		nvps.add(new BasicNameValuePair("user_ID", userId + ""));
		nvps.add(new BasicNameValuePair("teacher_ID", teacherId + ""));
		nvps.add(new BasicNameValuePair("university_u_name", universityName + ""));
		nvps.add(new BasicNameValuePair("college_c_name", collegeName + ""));
		nvps.add(new BasicNameValuePair("t_grade", teacherGrade + ""));
		nvps.add(new BasicNameValuePair("t_mail", teacherMail + ""));
		nvps.add(new BasicNameValuePair("t_intro", teacherIntro + ""));

	}

	@Override
	public void run() {
		// 首先判断网络是否连接
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 10;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {
			// Left null until it is created, so finally can tell whether there is a client to shut
			// down when buildParams or the request setup throws first.
			HttpClient httpClient = null;
			try {
				// 向服务器发送post请求
				List<NameValuePair> nvps = new ArrayList<NameValuePair>(); // 将要发送的数据封装
				buildParams(nvps);
				HttpPost httpPost = new HttpPost(servletUrl.toString());
				httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8")); // 设置POST表单数据为服务器可处理的文字编码
				httpClient = new DefaultHttpClient();
				// Timeouts are in milliseconds: 15 s to connect and 30 s waiting for data.
				httpClient.getParams().setParameter(
						"http.connection.timeout", 15000);
				httpClient.getParams()
						.setParameter("http.socket.timeout", 30000);
				// A refused connection, a connect timeout or a read timeout thrown here each map
				// to their own message below; any other failure reaches the Exception catch, which
				// must stay last.
				HttpResponse response = httpClient.execute(httpPost);
				int code = response.getStatusLine().getStatusCode();

				if (code == 200) {
					// 获得返回文本
					responseText = EntityUtils.toString(response.getEntity());
					
					Message msg = new Message();
					// 解析结果并进行相应处理
					msg.what = parseResult(responseText);
					// Only the failure code gets a text; on success (9) obj stays null.
					if (msg.what == 10) {
						msg.obj = "解析结果失败";
					}
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 10;
					msg.obj = "服务器响应错误：" + code;
					handler.sendMessage(msg);
				}

			} catch (HttpHostConnectException e) {
				Message msg = new Message();
				msg.what = 10;
				msg.obj = "服务器连接失败";
				handler.sendMessage(msg);
			} catch (ConnectTimeoutException e) {
				Message msg = new Message();
				msg.what = 10;
				msg.obj = "服务器连接超时";
				handler.sendMessage(msg);
			} catch (SocketTimeoutException e) {
				Message msg = new Message();
				msg.what = 10;
				msg.obj = "接收数据超时";
				handler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = 10;
				msg.obj = "错误：" + e.toString();
				handler.sendMessage(msg);
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
	}

}
