/*
 * Asks the server whether one user has collected one list and passes the answer to a Handler. run
 * first checks connectivity, then posts uid and listid as a UTF-8 form. It waits up to 15 s to
 * connect and 30 s per read, then compares the reply body with the exact strings 0 and 1. An
 * answer is sent as what 0 with the Integer 0 or 1 in obj, and any failure as what 1 with a text
 * in obj. The endpoint URL is held in static fields shared by all instances and rebuilt by each
 * constructor.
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
 * 检测是否已经收藏List的线程。检测后将服务器返回的结果通知给异步消息处理者。
 */
public class CheckHasCollectedThread implements Runnable {
    private Context context; // 运行的Context
    private Handler handler; // 异步消息处理者
    private int userId = 0; // 用户ID
    private int listId = 0; // listId
    private String responseText; // 服务器的返回结果，原文
    // 访问服务器需要使用的URL
    private static URL url = null;
    /**
     * Recomputed by every constructor, so all instances post to the endpoint built from
     * ServerConfig at the latest construction.
     */
    private static String urlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/GetMycollectByListidAndUid";


    /**
     * 构造实例，并设置相关参数值。完全构造之后，需手工执行才能完成相应的功能。
     *
     * @param context 运行环境的Context
     * @param handler 异步消息处理者
     * @param userId  用户ID
     * @param listId  listId
     */
    public CheckHasCollectedThread(Context context, Handler handler, int userId, int listId) {
        this.context = context;
        this.handler = handler;
        this.userId = userId;
        this.listId = listId;
        urlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/GetMycollectByListidAndUid";
        try {
            // On a malformed URL the error is only printed and url keeps its earlier value; if
            // that is null, run reports what 1 through its generic catch.
            url = new URL(urlText);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 为POST方式的访问添加请求参数。
     *
     * @param pairs 请求参数集合
     */
    private void addParams(List<NameValuePair> pairs) {
        // The ints are sent as decimal text, e.g. userId 12 becomes uid=12 and listId 5 becomes
        // listid=5.
        pairs.add(new BasicNameValuePair("uid", "" + userId));
        pairs.add(new BasicNameValuePair("listid", "" + listId));
    }

    @Override
    public void run() {
        // 先检查网络是否可用
        if (!RingApplication.isNetworkConnected(context)) {
            Message message = new Message();
            // Without a network the request is skipped, and failure code 1 is sent with a text in
            // obj.
            message.what = 1;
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
                httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                httpClient = new DefaultHttpClient();
                // 设置连接超时和接收数据的超时时长
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
                httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
                // 执行请求并获取返回结果
                HttpResponse response = httpClient.execute(httpPost);

                // 获取返回码，200表示成功
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    Log.i("CheckHasCollectedThread", "收到回复");
                    HttpEntity entity = response.getEntity();
                    responseText = EntityUtils.toString(entity);
                    Message message = new Message();
                    // The body must be exactly 0 or 1 with no trimming, so a reply with
                    // surrounding whitespace or a trailing newline falls into the failure branch.
                    if ("0".equals(responseText)) {
                        message.what = 0;
                        // obj is an Integer here but a String in the failure branches, so the
                        // receiver must check what before casting.
                        message.obj = 0;
                    } else if ("1".equals(responseText)) {
                        message.what = 0;
                        message.obj = 1;
                    } else {
                        message.what = 1;
                        message.obj = "查询失败";
                    }
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 1;
                    // The HTTP status is appended to the text, e.g. a 500 reply gives 查询失败：500.
                    message.obj = "查询失败：" + statusCode;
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
                // Any other exception, including one from a null url, is printed and reported with
                // its toString text.
                e.printStackTrace();
                Message message = new Message();
                message.what = 1;
                message.obj = "错误：" + e.toString();
                handler.sendMessage(message);
            } finally {
                // httpClient is null when the failure happened before it was created; otherwise
                // shutting down its connection manager releases the connection.
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }
    }
}
