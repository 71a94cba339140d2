/*
 * Posts an enrollment change for one user and teacher to the server on whatever thread runs it,
 * then reports the outcome to the supplied Handler as a Message. The constructor stores the
 * request values and rebuilds the endpoint URL. run checks connectivity, builds the form with
 * addParams and sends it with a 15 s connect and 30 s read timeout. It then turns the reply into a
 * message code through parseResult. The url and urlText fields are static, so every instance
 * shares them and the latest constructor call decides the endpoint. Apart from the no-network code
 * 14, every failure is reported as what 120 with a text in obj.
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

import org.apache.http.HttpEntity;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名功能线程。用于实现报名功能，即封装报名操作所需的结构参数，之后访问服务器，最后解析服务器返回的结果并通知UI线程更新UI。
 */
public class CancelEnrollThread implements Runnable {
    private Context context; // 运行环境的Context
    private Handler handler; // 处理异步消息的Hanler
    private String responseText; // 服务器返回的信息原文
    // 与服务器交互的参数值
    private String userId;
    private String teacherId;
    /**
     * Sent as the decimal text of the enroll form field; the score field sent alongside it is
     * always the fixed text 0.
     */
    private int enroll;
    // 访问服务器时需要使用的URL
    private static URL url = null;
    /**
     * Shared by all instances and recomputed by each constructor from the current ServerConfig
     * values, not only once when the class loads.
     */
    private static String urlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/TeacherApplyServlet_v_1_3";


    /**
     * 构造报名线程的实例。构造时指定参数值，之后需运行才能完成相应的功能。
     *
     * @param context   运行环境的context
     * @param handler   异步消息处理者
     * @param userId    用户ID
     * @param teacherId 教师ID
     * @param enroll    报名状态
     */
    public CancelEnrollThread(Context context, Handler handler,
                        String userId, String teacherId, int enroll) {
        this.context = context;
        this.handler = handler;
        this.userId = userId;
        this.teacherId = teacherId;
        this.enroll = enroll;
        urlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/TeacherApplyServlet_v_1_3";
        try {
            // On a malformed URL the exception is only printed and url keeps its previous value,
            // which may be null; run then fails in its generic catch and reports what 120.
            url = new URL(urlText);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析服务器返回的结果，取出其中result字段的值。解析失败时返回0。
     *
     * @param result 从服务器获取的结果文本
     * @return 服务器返回的结果状态
     */
    private int parseResult(String result) {
        Log.i("CancelEnrollThread", result);
        int status = 0; // 默认为0
        // Null or empty text skips parsing and returns 0; non-JSON text or an object without an
        // integer result field also gives 0 via the catch, while {"result":2} gives 2.
        if (result != null && result.length() > 0) {
            try {
                JSONObject object = new JSONObject(result);
                status = object.getInt("result");
            } catch (JSONException e) {
                status = 0;
            }
            Log.i("CancelEnrollThread", status + "");
        }
        return status;
    }

    /**
     * 添加与服务器交互的参数。
     *
     * @param pairs 请求参数集合
     */
    private void addParams(List<NameValuePair> pairs) {
        // Appends four fields in this order: u_id, t_id, enroll and score; the ids are sent as
        // given, enroll as decimal text, and each value is logged.
        pairs.add(new BasicNameValuePair("u_id", userId));
        Log.i("CancelEnrollThread", "参数1：" + userId);
        pairs.add(new BasicNameValuePair("t_id", teacherId));
        Log.i("CancelEnrollThread", "参数2：" + teacherId);
        pairs.add(new BasicNameValuePair("enroll", enroll + ""));
        Log.i("CancelEnrollThread", "参数3：" + enroll);
        pairs.add(new BasicNameValuePair("score", "0"));
        Log.i("CancelEnrollThread", "参数4：" + 0);
    }

    @Override
    public void run() {
        // 先检查网络是否可用
        if (!RingApplication.isNetworkConnected(context)) {
            // With no connection nothing is sent to the server; the UI gets what 14 with a text in
            // obj instead.
            Message message = new Message();
            message.what = 14;
            message.obj = "无网络，请检查网络后重试";
            handler.sendMessage(message);
        } else {
            HttpClient httpClient = null;
            try {
                /*
                 * POST方式与后台交互
				 */
                // 构建参数集合
                List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                addParams(pairs);

                // 发送POST请求
                HttpPost httpPost = new HttpPost(url.toString());
                // UTF-8 form encoding keeps non-ASCII values intact in the request body.
                httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                // 执行请求并获取返回结果
                httpClient = new DefaultHttpClient();
                // Timeouts are in milliseconds: 15000 to establish the connection and 30000 of
                // silence while reading; exceeding them raises the timeout exceptions caught
                // below.
                httpClient.getParams().setParameter(
                        CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
                httpClient.getParams().setParameter(
                        CoreConnectionPNames.SO_TIMEOUT, 30000);
                HttpResponse response = httpClient.execute(httpPost);
                // 获取返回码，200表示成功
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    HttpEntity entity = response.getEntity();
                    responseText = EntityUtils.toString(entity);
                    Message message = new Message();
                    int result = parseResult(responseText);
                    // Only a result of 2 counts as success (what 116). Any other value gives what
                    // 117, including the 0 that parseResult returns for unreadable replies, and
                    // neither message carries an obj.
                    switch (result) {
                        case 2:
                            message.what = 116;
                            break;
                        default:
                            message.what = 117;
                            break;
                    }
                    message.obj = null;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    // A non-200 status uses the same code 120 as transport errors; only the text
                    // in obj tells them apart.
                    message.what = 120;
                    message.obj = "获取失败";
                    handler.sendMessage(message);
                }
            } catch (HttpHostConnectException e) {
                // 服务器连接失败
                Message message = new Message();
                message.what = 120;
                message.obj = "服务器连接失败";
                handler.sendMessage(message);
            } catch (ConnectTimeoutException e) {
                // 服务器连接超时
                Message message = new Message();
                message.what = 120;
                message.obj = "服务器连接超时";
                handler.sendMessage(message);
            } catch (SocketTimeoutException e) {
                // 接收数据超时
                Message message = new Message();
                message.what = 120;
                message.obj = "接收数据超时";
                handler.sendMessage(message);
            } catch (Exception e) {
                // Catches everything else, including a null url and encoding errors, and puts the
                // exception's text in obj.
                Message message = new Message();
                message.what = 120;
                message.obj = "错误：" + e.toString();
                handler.sendMessage(message);
            } finally {
                // httpClient stays null if an exception occurs before it is created, hence the
                // check; shutting down the connection manager releases the connection of this
                // one-off client.
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }
    }
}
