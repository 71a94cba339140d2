// Stand-in for the Mob SMSSDK's SMSSDK: the SMS service is the backend stand-in, which issues and keeps a code per
// phone (/sms/send); the code it returns is written to the log. Event handlers are not called.
package cn.smssdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import android.content.Context;
import android.util.Log;

import cn.selrivo.android.util.ServerConfig;

public class SMSSDK {
	private static final String TAG = "SMSSDK";

	/**
	 * Empty: the app key and secret are ignored, unlike the real SDK, which is set up with them.
	 */
	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static void registerEventHandler(EventHandler handler) {
	}

	public static void unregisterEventHandler(EventHandler handler) {
	}

	/**
	 * The code and any failure go only to the log, from a background thread; the real SDK sends
	 * the code to the phone by SMS.
	 */
	public static void getVerificationCode(final String country, final String phone) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					URL url = new URL("http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/sms/send");
					byte[] form = ("zone=" + URLEncoder.encode(country, "UTF-8") + "&phone="
							+ URLEncoder.encode(phone, "UTF-8")).getBytes("UTF-8");
					connection = (HttpURLConnection) url.openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(form);
					out.close();
					int status = connection.getResponseCode();
					InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					if (in != null) {
						byte[] buffer = new byte[1024];
						int n;
						while ((n = in.read(buffer)) != -1) {
							body.write(buffer, 0, n);
						}
						in.close();
					}
					String reply = body.toString("UTF-8").trim();
					// the backend answers {"status":200,"code":..}, or 517/518 for a missing or malformed number
					if (status != HttpURLConnection.HTTP_OK || new JSONObject(reply).optInt("status") != 200) {
						Log.w(TAG, "sms/send failed for " + phone + ": HTTP " + status + " " + reply);
						return;
					}
					Log.i(TAG, "verification code for +" + country + " " + phone + ": " + new JSONObject(reply).getString("code"));
				} catch (Exception e) {
					Log.w(TAG, "sms/send failed for " + phone, e);
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}).start();
	}
}
