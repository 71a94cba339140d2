/*
 * Posts a share list's id, intro, name and share flag to UpdateListIntroServlet and reports the
 * outcome to the caller's Handler. The constructor stores these and rebuilds the shared static
 * URL. run checks connectivity, builds the form through addParams, posts it, and uses
 * parseResult's value directly as msg.what. 1 means success; every failure, whether from the
 * reply, the status, the network or an exception, uses 2, with a text obj except when the reply
 * was parsed.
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
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享过程中更新分享列表的类型和简介Task（/UpdateListIntroServlet）
 * 
 *
 */
public class UpdateListIntroTask implements Runnable{
	
	// 服务器更新分享列表简介接口URL入口
	private static String urlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/UpdateListIntroServlet";
	/**
	 * Static, so every constructor call overwrites the URL that all instances post to.
	 */
	private static URL url = null;
	
	private Context context;
	private String responseText;
	
	private Handler handler;	
	private int listId;	
	private String intro;
	private String name;
	private boolean isShare;
	
	/**
	 * A malformed URL is only printed, leaving url at its previous value or null, and run then
	 * fails in its generic catch.
	 */
	public UpdateListIntroTask(Context context,Handler handler, int listId, String intro, String name, boolean isShare) {
		
		urlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/UpdateListIntroServlet";
		this.context = context;		
		this.handler = handler;	
		
		this.listId = listId;
		this.intro = intro;
		this.name = name;
		this.isShare = isShare;
		try {
			url = new URL(urlString);			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	// 解析结果（1成功，2失败）
	private int parseResult(String jsonStr) throws JSONException{
		// Becomes 1 only for a non-empty JSON array whose first element has result 0, so the
		// server's 0 maps to 1: [{"result":0}] gives 1, while [{"result":3}], [] or an empty body
		// give 2.
		int result = 2;
		if (null != jsonStr && jsonStr.length() > 0) {
			// A body that is not an array throws JSONException, and a first element that is not an
			// object throws ClassCastException; both reach run's generic catch.
			JSONArray jObjs = new JSONArray(jsonStr);
			if (jObjs != null && jObjs.length() != 0) {											
				int temp = ((JSONObject)jObjs.get(0)).getInt("result"); //result为0返回success
				if (temp == 0) {
					result = 1;
				}
			}
		}
		return result;
	}
	
	private void addParams(List<NameValuePair> params) {		
		// listId goes as its decimal string and isShare as "1" or "0".
		params.add(new BasicNameValuePair("list_ID", ""+listId));
		params.add(new BasicNameValuePair("intro", intro));
		String shareOrNot = isShare ? "1" : "0" ;
		params.add(new BasicNameValuePair("isShare", shareOrNot));
		params.add(new BasicNameValuePair("name", name));
	}
	
	/**
	 * Does blocking network I/O and reports only by handler messages, so it must not run on the
	 * main thread.
	 */
	@Override
	public void run() {
		// 判断网络是否可用
		if (!RingApplication.isNetworkConnected(context)) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		} else {				
			// 请求服务器更新分享列表的类型和简介接口
			HttpClient httpClient = null;
			// Stays null if building the form throws, hence the check in the finally block.
			try {
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				addParams(params);
				HttpPost httpPost = new HttpPost(url.toString());
				// 设置请求参数
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				
				// 发送请求并获取反馈
				httpClient = new DefaultHttpClient();
				// 设置超时时间
				httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15 * 1000);// 连接超时时间15秒
				httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);// 读取超时时间30秒
				HttpResponse response = httpClient.execute(httpPost);
				
				// 判断请求是否成功
				if (response.getStatusLine().getStatusCode() == 200) {
					
					// 获取返回的字符串
					responseText = EntityUtils.toString(response.getEntity());
					
					// 解析结果
					Message msg = new Message();
					// Receivers see 1 or 2 here, with a null obj.
					msg.what = this.parseResult(responseText);
					msg.obj = null;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2;
					// The HTTP status code is appended, for example 404 gives the error text
					// followed by 404.
					msg.obj = "错误：" + response.getStatusLine().getStatusCode();
					handler.sendMessage(msg);
				}
			} catch (HttpHostConnectException e) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = "服务器连接失败";
				handler.sendMessage(msg);
			} catch (ConnectTimeoutException e) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = "服务器连接超时";
				handler.sendMessage(msg);
			} catch (SocketTimeoutException e) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = "接收数据超时";
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 2;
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
