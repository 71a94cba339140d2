/*
 * Binds a third-party account to a user by posting thirduid, token, uid and flag as a UTF-8 form
 * to ThirdBinderUserServlet. run checks connectivity, sends the request and reads the integer
 * "result" field of the JSON reply through parseResult. It then posts one Message to the Handler:
 * what 0 on success, what 1 with a text when the server refuses, and what 14 with a text for
 * offline, non-200, connection, timeout or other errors. run blocks until the request completes or
 * times out.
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
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BindThirdPartyThread implements Runnable{
	/**
	 * Static and reassigned by every constructor, so all instances post to the URL built by the
	 * most recent construction.
	 */
	private static URL url = null;	
	/**
	 * The initializer runs once at class load. The constructor rebuilds the string, so later
	 * changes to the ServerConfig values take effect for new instances.
	 */
	private  static  String  serverUrl="http://"
			+ ServerConfig.ip + ServerConfig.port  + ServerConfig.path
			+ "/ThirdBinderUserServlet";		
	private String userId;
	private String token;
	private String thirdUid;
	private String flag;
	private String responseText;
	private Context context;
	private Handler handler;
	public BindThirdPartyThread(Context context, Handler handler, 
			String token, String thirdUid, String userId, String flag) {
		this.context = context;
		this.handler = handler;
		this.token = token;
		this.userId = userId;
		this.thirdUid=thirdUid;
		this.flag=flag;
		serverUrl="http://"
				+ ServerConfig.ip + ServerConfig.port+ ServerConfig.path
				+ "/ThirdBinderUserServlet";
		// On a malformed URL the exception is only printed and url keeps its previous value, which
		// is null before any good build. run's url.toString() then throws, and the generic catch
		// reports what 14.
		try {
			url = new URL(serverUrl);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * 解析服务器返回的json，取出result字段
	 **/
	private int parseResult(String json)throws JSONException {

		Log.i("BindWeiboThread", "接收到的json为："+json);	
		JSONObject jsonObject=new JSONObject(json);
		int result=jsonObject.getInt("result");
		return result;
	}
	
	/**
	 * Keys are the form field names the servlet reads, one pair per field.
	 */
	private void addParams(List<NameValuePair> pairs) {						
		pairs.add(new BasicNameValuePair("thirduid", thirdUid));
		pairs.add(new BasicNameValuePair("token", token));		
		pairs.add(new BasicNameValuePair("uid", userId));
		pairs.add(new BasicNameValuePair("flag", flag));
	}
	
	@Override
	public void run() {
		// Offline means no request is made; the caller receives what 14 straight away.
		if(!RingApplication.isNetworkConnected(context)){
			Message msg=new Message();
			msg.what=14;
			msg.obj="无网络，请检查网络后重试";
			handler.sendMessage(msg);
		}
		else{
			// Left null until creation, so finally shuts down only a client that exists. A failure
			// before creation, such as a null url, skips shutdown.
			HttpClient client = null;
			try {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				addParams(pairs);
				HttpPost httpPost = new HttpPost(url.toString());
				httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));

				client = new DefaultHttpClient();
				// Connect timeout 15000 ms and read timeout 30000 ms. Exceeding them raises the
				// timeout exceptions caught below.
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
				client.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 30000);
				HttpResponse response = client.execute(httpPost);
				// Only status 200 is parsed. Any other status, including other 2xx codes, is
				// reported as what 14.
				if (response.getStatusLine().getStatusCode() == 200) {
					responseText = EntityUtils.toString(response.getEntity());
					Message msg = new Message();
					// Result 0 or 3 gives what 0 with no obj. Results 1 and 2 give what 1 with the
					// same "already bound to another account" text. Any other value, for example
					// 5, gives what 1 with "operation failed".
					switch(parseResult(responseText)){
					case 0:
					case 3:
						msg.what = 0;
						break;
					case 1:
						msg.what = 1;
						msg.obj = "您已绑定过其他账号，绑定失败";
						break;
					case 2:
						msg.what = 1;
						msg.obj = "您已绑定过其他账号，绑定失败";
						break;
					default:
						msg.what = 1;
						msg.obj = "操作失败";
						break;
					}	
					handler.sendMessage(msg);
				}
				else{
					Message msg=new Message();
					msg.what=14;
					msg.obj="服务器状态异常";
					handler.sendMessage(msg);
				}
			} catch (HttpHostConnectException e) {
				Message msg=new Message();
				msg.what=14;
				msg.obj="服务器连接失败";
				handler.sendMessage(msg);
			} catch (ConnectTimeoutException e) {
				Message msg=new Message();
				msg.what=14;
				msg.obj="服务器连接超时";
				handler.sendMessage(msg);
			} catch (SocketTimeoutException e) {
				Message msg=new Message();
				msg.what=14;
				msg.obj="接收数据超时";
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg=new Message();
				msg.what=14;
				msg.obj="登录失败："+e.toString();
				handler.sendMessage(msg);
			} finally {
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
		}
		
	}
	

}
