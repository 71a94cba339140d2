/*
 * Asks the server to collect a list for a user and reports the result to a Handler. The
 * constructor stores listId, userId and type and rebuilds the shared static endpoint URL. run
 * checks connectivity, then sends the three values through addParams as a UTF-8 form with a 15 s
 * connect and 30 s read timeout. parseResult maps the JSON reply to what 7 (success) or 8
 * (failure). On success obj is a text when type is 0 and the listId otherwise. Every failure path
 * uses what 8.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏List的线程功能类。该类的使用方法（构造、指定参数、运行）应与特定的界面无关。
 */
public class CollectListThread implements Runnable {
    private Context context; // 运行环境的Context
    private Handler handler; // 处理异步消息的Hanler
    private String responseText; // 服务器返回的信息原文
    // 与服务器交互的参数值
    private int listId;
    private int userId;
    private int type;
    // 访问服务器时需要使用的URL
    private static URL url = null;
    /**
     * Shared by all instances and recomputed by each constructor from the current ServerConfig
     * values.
     */
    private static String urlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/CollectListServlet";

    /**
     * 构造收藏线程的实例。构造时指定参数值，之后需运行才能完成相应的功能。
     *
     * @param context 运行环境的context
     * @param handler 异步消息处理者
     * @param listId  要收藏的listId
     * @param userId  收藏的用户ID
     * @param type    收藏类别
     */
    public CollectListThread(Context context, Handler handler, int listId, int userId, int type) {
        this.context = context;
        this.handler = handler;
        this.listId = listId;
        this.userId = userId;
        this.type = type;
        urlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/CollectListServlet";
        try {
            // A malformed URL is only printed; url keeps its earlier value, and a null url makes
            // run report what 8 through its generic catch.
            url = new URL(urlText);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析服务器返回的结果。将服务器的返回结果转换为JSONArray，读取第一个元素的result字段。<br>
     * 操作成功返回格式应为&#91;&#123;"result":0&#125;&#93;<br>
     *
     * @param result 从服务器获取的结果文本
     * @return 服务器处理的结果。7表示成功，8表示不成功
     */
    private int parseResult(String result) throws JSONException {
        Log.i("CollectListThread", "接收到的json为：" + result);
        int returnResult = 8;
        // Null or empty text and an empty array give 8. Otherwise the first element's integer
        // result decides, e.g. [{"result":0}] gives 7 and [{"result":1}] gives 8. Non-array text
        // or a missing result field throws JSONException, a non-object first element throws
        // ClassCastException, and run turns both into what 8.
        if (result != null && result.length() > 0) {
            JSONArray resultArray = new JSONArray(result);
            if (resultArray != null && resultArray.length() != 0) {
                JSONObject jsonObject = (JSONObject) resultArray.get(0);
                int status = jsonObject.getInt("result");
                // Only a status of exactly 0 is success; any other number maps to 8.
                returnResult = status == 0 ? 7 : 8;
            }
        }
        return returnResult;
    }

    /**
     * 添加与服务器交互的参数。
     *
     * @param pairs 请求参数集合
     */
    private void addParams(List<NameValuePair> pairs) {
        // The three values are sent as decimal text under list_ID, user_ID and type, and each is
        // logged.
        pairs.add(new BasicNameValuePair("list_ID", listId + ""));
        Log.i("CollectListThread", "list_ID = " + listId);
        pairs.add(new BasicNameValuePair("user_ID", userId + ""));
        Log.i("CollectListThread", "user_ID = " + userId);
        pairs.add(new BasicNameValuePair("type", type + ""));
        Log.i("CollectListThread", "type = " + type);
    }

    @Override
    public void run() {
        // 先检查网络是否可用
        if (!RingApplication.isNetworkConnected(context)) {
            Message message = new Message();
            // Uses the same code 8 as every other failure, with a text in obj.
            message.what = 8;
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
                // 执行请求并获取返回结果
                httpClient = new DefaultHttpClient();
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
                httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
                HttpResponse response = httpClient.execute(httpPost);
                // 获取返回码，200表示成功
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    HttpEntity entity = response.getEntity();
                    responseText = EntityUtils.toString(entity);
                    Message message = new Message();
                    // parseResult may throw here; the message is then never sent, and the generic
                    // catch below sends what 8 with the exception text instead.
                    message.what = parseResult(responseText);
                    if (message.what == 7) {
                        // type 0 gets a display text; any other type gets the Integer listId. A
                        // parsed failure leaves obj null, while the other failure paths carry a
                        // text.
                        if (this.type == 0) {
                            message.obj = "收藏成功";
                        } else {
                            message.obj = listId;
                        }
                    } else {
                        message.obj = null;
                    }
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 8;
                    // The status code is appended to the text, e.g. a 500 reply gives 服务器返回错误：500.
                    message.obj = "服务器返回错误：" + statusCode;
                    handler.sendMessage(message);
                }
            } catch (HttpHostConnectException e) {
                // 服务器连接失败
                Message message = new Message();
                message.what = 8;
                message.obj = "服务器连接失败";
                handler.sendMessage(message);
            } catch (ConnectTimeoutException e) {
                // 服务器连接超时
                Message message = new Message();
                message.what = 8;
                message.obj = "服务器连接超时";
                handler.sendMessage(message);
            } catch (SocketTimeoutException e) {
                // 接收数据超时
                Message message = new Message();
                message.what = 8;
                message.obj = "接收数据超时";
                handler.sendMessage(message);
            } catch (Exception e) {
                // Also receives parse errors from parseResult and a null url, and reports them
                // with the exception's text.
                Message message = new Message();
                message.what = 8;
                message.obj = "错误：" + e.toString();
                handler.sendMessage(message);
            } finally {
                // httpClient is null if the failure came before it was created; otherwise shutting
                // down its connection manager releases the connection.
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }
    }
}
