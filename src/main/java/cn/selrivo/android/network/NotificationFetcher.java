/*
 * Downloads system notifications for a user id and a last notification id, stores them in the
 * local "system_notification" table and hands them to a Handler. run() checks connectivity, POSTs
 * uid and last_nid, and on a 200 reply treats the literal body "NONE" as no messages. Any other
 * body goes to parseNotifications, which writes the raw JSON array to the database before building
 * Notification objects. Success arrives as what 100 with a List, or with null for an empty body;
 * every failure is what 1 with a Chinese message.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.database.NotificationTableUpdater;
import cn.selrivo.android.model.Notification;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFetcher implements Runnable{
    private Handler              handler;
    /**
     * Static and overwritten by each constructor, so all instances post to the most recently built
     * URL.
     */
    private static URL url = null;
    private int uid;
    private int lastNid;
    private Context context;
    private String response; //服务器端返回字符串
    private static String urlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path +"/GetSystemNotificationServlet";

    public NotificationFetcher(Context context, Handler handler, int uid, int lastNid)
    {
        this.context = context;
        this.handler = handler;
        this.uid = uid;
        this.lastNid = lastNid;
        // Recomputed so current ServerConfig values apply; a malformed URL only prints a stack
        // trace and leaves url as it was.
        urlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/GetSystemNotificationServlet";

        try {
            url = new URL(urlString);
            Log.i("GetSystemNotificationThread", "url = " + url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private List<Notification> parseNotifications(String s) throws JSONException {
        Log.i("GetSystemNotificationThread", "接收到的json为：" + s);
        // Stays null for a null or empty body, so a 200 reply with no content reaches the handler
        // as what 100 with a null obj.
        List<Notification> notifications = null;
        if (s != null && s.length() > 0) {
            //更新本地数据库
            JSONArray jsonArray = new JSONArray(s);
            NotificationTableUpdater notificationTableUpdater = new NotificationTableUpdater(context, "system_notification");
            Log.i("GetSystemNotificationThread", "存到本地数据库");
            // The database insert happens before the list is built, so rows are stored even if a
            // later element fails to convert; a JSONException from the array constructor prevents
            // both.
            notificationTableUpdater.insertNotifications(jsonArray);

            notifications = new ArrayList<Notification>();
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                // A non-object element throws ClassCastException, which escapes the inner
                // JSONException catch in run() and is reported by its generic catch.
                JSONObject obj = (JSONObject)jsonArray.get(i);
                notifications.add(new Notification(obj));
            }
        }

        return notifications;
    }

    private void addParams(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("uid", (uid + "")));
        // Sent as uid and last_nid; uid 5 and lastNid 42 give the form body uid=5&last_nid=42.
        params.add(new BasicNameValuePair("last_nid", (lastNid + "")));
    }

    @Override
    public void run() {
        if(!RingApplication.isNetworkConnected(context))
        {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "无网络，请检查网络后重试";
            handler.sendMessage(msg);
            return;
        }

        HttpResponse httpResponse;
        HttpClient httpClient = new DefaultHttpClient();
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            addParams(params);
            HttpPost httpPost = new HttpPost(url.toString());
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                    30000);
            httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                response = EntityUtils.toString(httpResponse.getEntity());
                Message msg = new Message();
                // Starts as the success code and is switched to 1 only by the "NONE" branch or a
                // parse failure.
                msg.what = 100;

                // "NONE" is compared exactly, case and whitespace included, before any JSON
                // parsing, so that reply never reaches the parser.
                if("NONE".equals(response)) {
                    msg.what = 1;
                    msg.obj = "没有任何消息";
                }
                else {
                    // Caught here so a malformed body still sends one what 1 message from this
                    // branch instead of falling through to the outer handlers.
                    try {
                        msg.obj = parseNotifications(response);
                    } catch (JSONException e) {
                        msg.what = 1;
                        msg.obj = new String("解析数据失败" + e.toString());
                        e.printStackTrace();
                    }
                }
                handler.sendMessage(msg);
                Log.i("GetSystemNotificationThread", "我向fragment发送了msg");
            }
            else {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "服务器响应异常";
                handler.sendMessage(msg);
            }
        }catch (HttpHostConnectException e){
            Log.i("GetSystemNotificationThread", "连接失败");
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "服务器连接失败";
            handler.sendMessage(msg);
        }
        catch (ConnectTimeoutException e){
            Log.i("GetSystemNotificationThread", "连接超时");
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "服务器连接超时";
            handler.sendMessage(msg);
        }
        catch (SocketTimeoutException e)
        {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "接收数据超时";
            handler.sendMessage(msg);
        }
        catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "错误：" + e.toString();
            handler.sendMessage(msg);
        }
        finally {
            // The client is created before the try, so shutdown always has an instance to release
            // once the connectivity check has passed.
            httpClient.getConnectionManager().shutdown();
        }
    }
}
