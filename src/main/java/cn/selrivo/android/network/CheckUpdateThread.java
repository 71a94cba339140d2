/*
 * Fetches the latest version information from the server and hands the raw reply text to a Handler
 * without interpreting it. run checks connectivity, then posts a single fixed id field as a UTF-8
 * form with a 15 s connect and 30 s read timeout. On HTTP 200 it sends what 0 with the body as
 * obj. Every failure, whether no network, a non-200 status or an exception, is sent as what 1 with
 * a text in obj. The endpoint URL lives in static fields that every constructor rebuilds.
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

/**
 * 检查更新线程。该线程向服务器查询最新版本信息，并将服务器返回的原文通知给异步消息处理者。
 */
public class CheckUpdateThread implements Runnable {
    private Context context; // 运行的Context
    private Handler handler; // 异步消息处理者
    private String responseText; // 服务器的返回结果，原文
    // 访问服务器时需要使用的URL
    private static URL url = null;
    /**
     * Shared by all instances and recomputed by each constructor from the current ServerConfig
     * values.
     */
    private static String urlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/GetVersionOfApp_v_1_3";


    /**
     * 构造实例，并设置相关参数值。完全构造之后，需手工执行才能完成相应的功能。
     *
     * @param context 运行环境的Context
     * @param handler 异步消息处理者
     */
    public CheckUpdateThread(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        urlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/GetVersionOfApp_v_1_3";
        try {
            // A malformed URL is only printed; url keeps its earlier value, and if that is null
            // the generic catch in run reports what 1.
            url = new URL(urlText);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // 先检查网络是否可用
        if (!RingApplication.isNetworkConnected(context)) {
            Message message = new Message();
            message.what = 1;
            message.obj = "无网络，请检查网络后重试";
            handler.sendMessage(message);
        } else {
            // Unlike the other request threads here, the client is created before the try, so the
            // finally block shuts it down without a null check.
            HttpClient httpClient = new DefaultHttpClient();
            try {
                /*
                 * POST方式与后台交互
				 */
                // 构建参数集合
                List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                // The request carries only this fixed id value; nothing from the instance is sent.
                pairs.add(new BasicNameValuePair("id", "1000000001"));

                // 发送POST请求
                HttpPost httpPost = new HttpPost(url.toString());

                httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                // 设置连接超时和接收数据的超时时长
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
                httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
                // 执行请求并获取返回结果
                HttpResponse response = httpClient.execute(httpPost);

                // 获取返回码，200表示成功
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    HttpEntity entity = response.getEntity();
                    // The whole body is read into a String and kept in responseText; the receiver
                    // must parse the version data itself.
                    responseText = EntityUtils.toString(entity);
                    Message message = new Message();
                    message.what = 0;
                    message.obj = responseText;
                    Log.i("CheckUpdateThread", "result = " + responseText);
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 1;
                    // The status code is appended to the text, e.g. a 404 reply gives 服务器返回错误：404.
                    message.obj = "服务器返回错误：" + statusCode;
                    handler.sendMessage(message);
                }
            } catch (HttpHostConnectException e) {
                // 服务器连接失败
                Message message = new Message();
                message.what = 1;
                message.obj = "服务器连接失败";
                handler.sendMessage(message);
            } catch (ConnectTimeoutException e) {
                // 服务器连接超时
                Message message = new Message();
                message.what = 1;
                message.obj = "服务器连接超时";
                handler.sendMessage(message);
            } catch (SocketTimeoutException e) {
                // 接收数据超时
                Message message = new Message();
                message.what = 1;
                message.obj = "接收数据超时";
                handler.sendMessage(message);
            } catch (Exception e) {
                // Catches anything else, including a null url, prints the trace and sends the
                // exception's text.
                e.printStackTrace();
                Message message = new Message();
                message.what = 1;
                message.obj = "错误：" + e.toString();
                handler.sendMessage(message);
            } finally {
                // Runs on every path after the network check, releasing the client's connection.
                httpClient.getConnectionManager().shutdown();
            }
        }
    }
}
