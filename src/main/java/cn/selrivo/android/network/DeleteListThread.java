/*
 * Asks the server to delete one list and reports the result to a Handler. The constructor stores
 * listId and rebuilds the static endpoint URL shared by all instances. run checks connectivity and
 * posts list_ID as a UTF-8 form with a 15 s connect and 30 s read timeout. parseResult maps the
 * JSON array reply to what 3 (deleted) or 4 (not deleted). Any failure, from no network to a
 * malformed reply, is sent as what 4. When the server answers with HTTP 200 and the reply parses,
 * obj carries the listId whichever code results, identifying the list the answer refers to.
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
 * A Runnable, so it does nothing until run on a thread; results leave only through the Handler,
 * and responseText keeps the last raw body.
 */
public class DeleteListThread implements Runnable {
    private Context context; // 运行环境的Context
    private Handler handler; // 处理异步消息的Hanler
    private String responseText; // 服务器返回的信息原文
    // 与服务器交互的参数值
    private int listId;
    // 访问服务器时需要使用的URL
    private static URL url = null;
    /**
     * Shared by all instances and recomputed by each constructor from the current ServerConfig
     * values.
     */
    private static String urlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/DeleteListServlet";

    /**
     * 构造删除线程的实例。构造时指定参数值，之后需运行才能完成相应的功能。
     *
     * @param context 运行环境的context
     * @param handler 异步消息处理者
     * @param listId  要删除的listId
     */
    public DeleteListThread(Context context, Handler handler,
                            int listId) {
        this.context = context;
        this.handler = handler;
        this.listId = listId;
        urlText = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/DeleteListServlet";
        try {
            // A malformed URL is only printed; url keeps its earlier value, and a null url makes
            // run report what 4 through its generic catch.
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
     * @return 服务器处理的结果。3表示成功，4表示不成功
     */
    private int parseResult(String result) throws JSONException {
        // Null or empty text and an empty array give 4. Otherwise the first element's integer
        // result decides, e.g. [{"result":0}] gives 3 and [{"result":5}] gives 4. Non-array text
        // or a missing result field throws JSONException, a non-object first element throws
        // ClassCastException, and run reports both as what 4.
        int returnResult = 4; // 默认返回结果为4
        if (result != null && result.length() > 0) {
            JSONArray resultArray = new JSONArray(result);
            if (resultArray != null && resultArray.length() != 0) {
                JSONObject jsonObject = (JSONObject) resultArray.get(0);
                int status = jsonObject.getInt("result");
                returnResult = status == 0 ? 3 : 4;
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
        // The id is sent as decimal text, e.g. 42 becomes list_ID=42; no user id is sent.
        pairs.add(new BasicNameValuePair("list_ID", listId + ""));
    }

    @Override
    public void run() {
        // 先检查网络是否可用
        if (!RingApplication.isNetworkConnected(context)) {
            Message message = new Message();
            // Without a network the request is skipped, and failure code 4 is sent with a text in
            // obj.
            message.what = 4;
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
                    // A parse failure throws here before the message is sent; the generic catch
                    // then sends what 4 with the exception text instead of the listId.
                    message.what = parseResult(responseText);
                    // The Integer listId goes with both result codes, so a refusal also identifies
                    // its list.
                    message.obj = listId;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 4;
                    // The status code is appended to the text, e.g. a 503 reply gives 服务器返回错误：503.
                    message.obj = "服务器返回错误：" + statusCode;
                    handler.sendMessage(message);
                }
            } catch (HttpHostConnectException e) {
                // 服务器连接失败
                Message message = new Message();
                message.what = 4;
                message.obj = "服务器连接失败";
                handler.sendMessage(message);
            } catch (ConnectTimeoutException e) {
                // 服务器连接超时
                Message message = new Message();
                message.what = 4;
                message.obj = "服务器连接超时";
                handler.sendMessage(message);
            } catch (SocketTimeoutException e) {
                // 接收数据超时
                Message message = new Message();
                message.what = 4;
                message.obj = "接收数据超时";
                handler.sendMessage(message);
            } catch (Exception e) {
                // Also receives parse errors and a null url, reporting them with the exception's
                // text.
                Message message = new Message();
                message.what = 4;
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
