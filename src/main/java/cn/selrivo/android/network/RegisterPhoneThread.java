/*
 * Verifies an SMS code against the verify endpoint and, only when that reports status 200, posts
 * the DES-encrypted registration fields to the register servlet. run nests the second request
 * inside the first and reuses one Message, so each run sends the handler one message. In that
 * message, what holds a verify status, a register result (1 rewritten to 100), or -100 for
 * failure, and obj holds a reason text. Both URLs are static and rebuilt by every constructor from
 * ServerConfig. addRegisterParams replaces the public fields with ciphertext, so run is meant to
 * be called once per instance.
 */
package cn.selrivo.android.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.util.DesCipher;
import cn.selrivo.android.util.ServerConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类用于执行验证码验证和注册
 */
public class RegisterPhoneThread implements Runnable {
	/**
	 * Static, shared by all instances and reassigned in each constructor from the current
	 * ServerConfig.
	 */
	private static String verifyUrlString = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/sms/verify";
	private static String registerUrlString = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/RegisterServlet";
	/**
	 * Either URL stays null if its string is malformed; run then throws at toString and reports
	 * -100.
	 */
	private static URL registerUrl = null;
	private static URL verifyUrl = null;
	public Handler handler;
	public String phone;
	public String authCode;
	public String nickname;
	public String password;
	private String registerResponse;
	private String verifyResponse;

	public RegisterPhoneThread(Handler handler, String phone, String authCode,
			String nickname, String password) {
		this.handler = handler;
		this.phone = phone;
		this.authCode = authCode;
		this.nickname = nickname;
		this.password = password;
		verifyUrlString = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/sms/verify";
		registerUrlString = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+"/RegisterServlet";
		try {
			verifyUrl = new URL(verifyUrlString);
			registerUrl = new URL(registerUrlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	public void run() {
		HttpClient client1 = null;
		try {
			// 验证验证码
			List<NameValuePair> params1 = new ArrayList<NameValuePair>();
			// Verification sends the plain values; encryption only happens later, for the register
			// step.
			addVerifyParams(params1);

			HttpPost verify = new HttpPost(verifyUrl.toString());
			verify.setEntity(new UrlEncodedFormEntity(params1, HTTP.UTF_8));

			// createHttpClient registers both http and https schemes; the register request below
			// uses a plain DefaultHttpClient instead.
			client1 = createHttpClient();
			HttpResponse httpResponse1 = client1.execute(verify);
			if (httpResponse1.getStatusLine().getStatusCode() == 200) {
				verifyResponse = EntityUtils
						.toString(httpResponse1.getEntity());

				Message msg = new Message();
				// parseStatus yields the verify JSON's "status", or -100 when the body is empty or
				// not parsable, and that value drives every branch below.
				msg.what = parseStatus(verifyResponse, msg);

				// 200 is the only verify status that leads on to registration.
				if (msg.what == 200) {
					msg.obj = "验证码验证成功";
					Log.i("RegisterPhoneThread", "验证码验证成功");
					HttpClient client2 = null;
					try {
						// 注册
						List<NameValuePair> registerParams = new ArrayList<NameValuePair>();

						// This call encrypts and overwrites phone, authCode, nickname and password
						// on the instance.
						addRegisterParams(registerParams);

						HttpPost registerPost = new HttpPost(
								registerUrl.toString());

						registerPost.setEntity(new UrlEncodedFormEntity(
								registerParams, HTTP.UTF_8));

						client2 = new DefaultHttpClient();

						HttpResponse registerHttpResponse = client2
								.execute(registerPost);

						if (registerHttpResponse.getStatusLine()
								.getStatusCode() == 200) {
							registerResponse = EntityUtils
									.toString(registerHttpResponse.getEntity());
							// The register result replaces the verify status in the same msg; e.g.
							// a body {"result":"1"} gives 1, which the branch below rewrites to
							// 100.
							msg.what = parseResult(registerResponse, msg);

							// A result not listed here keeps its number in what, while obj still
							// carries the verify-success text set above.
							if (msg.what == -3) {
								msg.obj = "手机号已被注册";
								Log.i("RegisterPhoneThread", "手机号已被注册");
							} else if (msg.what == 1) {
								msg.what = 100; // 为了将该error代码转换为100
								msg.obj = "注册成功";
								Log.i("RegisterPhoneThread", "注册成功");
							} else if (msg.what == 0) {
								msg.obj = "图片上传失败";
								Log.i("RegisterPhoneThread", "图片上传失败");
							} else if (msg.what == -100) {
								msg.obj = "注册失败，请重试";
								Log.i("RegisterPhoneThread", "注册失败，请重试");
							} else if (msg.what == -2) {
								msg.obj = "验证码错误";
								Log.i("RegisterPhoneThread", "验证码错误");
							}
						} else {
							// A non-200 register reply is reported the same way as an exception.
							msg.what = -100;
							msg.obj = "注册失败，请重试";
						}

					} catch (Exception e) {
						e.printStackTrace();
						msg.what = -100;
						msg.obj = "注册失败，请重试";
					} finally {
						if (client2 != null) {
							client2.getConnectionManager().shutdown();
						}
					}

				} else if (msg.what == 512) {
					msg.obj = "验证码验证服务器拒绝访问，或者拒绝操作";
					Log.i("RegisterPhoneThread", "验证码验证服务器拒绝访问，或者拒绝操作");
				} else if (msg.what == 513) {
					msg.obj = "验证码验证请求的Appkey不存在或被禁用";
					Log.i("RegisterPhoneThread", "验证码验证请求的Appkey不存在或被禁用");
				} else if (msg.what == 514) {
					msg.obj = "验证码验证权限不足";
					Log.i("RegisterPhoneThread", "验证码验证权限不足");
				} else if (msg.what == 515) {
					msg.obj = "验证码验证服务器内部错误";
					Log.i("RegisterPhoneThread", "验证码验证服务器内部错误");
				} else if (msg.what == 517) {
					msg.obj = "验证码验证缺少必要的请求参数";
					Log.i("RegisterPhoneThread", "验证码验证缺少必要的请求参数");
				} else if (msg.what == 518) {
					msg.obj = "验证码验证请求中用户的手机号格式不正确（包括手机的区号）";
					Log.i("RegisterPhoneThread",
							"验证码验证请求中用户的手机号格式不正确（包括手机的区号）");
				} else if (msg.what == 519) {
					msg.obj = "验证码验证请求发送验证码次数超出限制";
					Log.i("RegisterPhoneThread", "验证码验证请求发送验证码次数超出限制");
				} else if (msg.what == 520) {
					msg.obj = "无效验证码";
					Log.i("RegisterPhoneThread", "无效验证码");
				} else if (msg.what == 526) {
					msg.obj = "验证码验证余额不足";
					Log.i("RegisterPhoneThread", "验证码验证余额不足");
				}

				// One send covers the verify-failure branches and the whole register path.
				handler.sendMessage(msg);
			} else {
				// A non-200 reply from the verify endpoint never reaches registration.
				Message msg = new Message();
				msg.what = -100;
				msg.obj = "注册失败，请重试";
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = -100;
			msg.obj = "注册失败，请重试";
			handler.sendMessage(msg);
		} finally {
			// Runs after the nested request has finished and closed client2, so both connections
			// are released by the time run returns.
			if (client1 != null) {
				client1.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * getString also accepts a numeric JSON value, which is then parsed; a non-numeric status
	 * throws NumberFormatException, which reaches run's outer catch and becomes -100.
	 */
	private int parseStatus(String response, Message msg) {
		Log.i("RegisterPhoneThread", "接收到的json为：" + response);
		int status = -100;
		if (response != null && response.length() > 0) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(response);
				status = Integer.parseInt(jsonObject.getString("status"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return status;
	}

	/**
	 * Builds an HTTP/1.1 client with UTF-8 content charset and a thread-safe connection manager,
	 * with http on port 80 and https on 443 using the default SSL socket factory; if any step
	 * throws, a default client is returned instead.
	 */
	private static DefaultHttpClient createHttpClient() {
		DefaultHttpClient ret = null;
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			ret = new DefaultHttpClient(ccm, params);

		} catch (Exception e) {
			ret = new DefaultHttpClient();
		}

		return ret;
	}

	/**
	 * The verify form carries the app key, the phone, zone fixed at 86 and the code the user
	 * received, all unencrypted.
	 */
	private void addVerifyParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("appkey",
				"YOUR_APP_KEY")); // appkey
		params.add(new BasicNameValuePair("phone", phone)); // 用户的手机号
		params.add(new BasicNameValuePair("zone", "86")); // 国家编号
		params.add(new BasicNameValuePair("code", authCode)); // 用户收到的验证码
	}

	/**
	 * Same shape as parseStatus but reads "result"; an empty or non-JSON body leaves -100, and a
	 * non-numeric result throws up to run.
	 */
	private int parseResult(String response, Message msg) {
		Log.i("RegisterPhoneThread", "接收到的json为：" + response);
		int ret = -100;
		if (response != null && response.length() > 0) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(response);
				ret = Integer.parseInt(jsonObject.getString("result"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Replaces each field in place with its DES ciphertext under DesCipher.secret. If encryption
	 * throws midway, the fields already converted stay encrypted, the rest keep their plain
	 * values, and all four are still added. The phone goes under the key "content".
	 */
	private void addRegisterParams(List<NameValuePair> params) {
		try {
			phone = DesCipher.encrypt(phone, DesCipher.secret);
			authCode = DesCipher.encrypt(authCode, DesCipher.secret);
			nickname = DesCipher.encrypt(nickname, DesCipher.secret);
			password = DesCipher.encrypt(password, DesCipher.secret);
			System.out.println("DES encryptcode text is name content" + phone);
		} catch (Exception e) {
			System.out.println("DES encryptcode text Exception");
			e.printStackTrace();
		}
		params.add(new BasicNameValuePair("content", phone));
		params.add(new BasicNameValuePair("authcode", authCode));
		params.add(new BasicNameValuePair("nickname", nickname));
		params.add(new BasicNameValuePair("password", password));
	}

}
