/*
 * Fetches one page of articles from the server on a background thread and reports the outcome to a
 * Handler. The constructor records the page window and rebuilds the shared endpoint URL. run()
 * checks connectivity, POSTs the offset and limit as a UTF-8 form, and parses the JSON array body
 * through parseArticles. Each path sends one Message: what 0 with a List of Article on success, or
 * what 1 with a Chinese error string on any failure.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.Article;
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

/**
 * 这是一个用于异步获取文章的Runnable实现类
 *
 */
public class ArticleFetcher implements Runnable{
    /**
     * Static, so every instance shares it; each constructor call replaces it, and run() posts to
     * whichever URL the latest construction built.
     */
    private static URL   url                  = null;
    private String       response; //服务器端返回字符串
    /**
     * The parts are joined with no separator added, so any ':' before the port or '/' in the path
     * has to come from the ServerConfig values.
     */
    private static String urlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/GetArticle_v_1_3";
    private Handler      handler;
    private int          offset;              //偏移量，用于分页
    private int          limit;               //限制数量，用于分页
    private Context      context;


    public ArticleFetcher(Context context, Handler handler, int limit, int offset)
    {
        this.context = context;
        this.handler = handler;
        this.offset = offset;
        this.limit = limit;
        // Recomputing here picks up ServerConfig values as they stand at construction rather than
        // when the class was loaded; if URL parsing fails, only a stack trace is printed and url
        // keeps its previous value.
        urlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/GetArticle_v_1_3";
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析JSON
     * @param s json
     * @return 一个articles链表
     * @throws JSONException
     */
    private List<Article> parseArticles(String s) throws JSONException{
        List<Article> articles = new ArrayList<Article>();
        // Throws JSONException unless the whole body is a JSON array; an empty array "[]" gives an
        // empty list, and any element that is not an object also throws, so one bad entry fails
        // the whole page.
        JSONArray jsonArray = new JSONArray(s);
        for (int i = 0 ; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            articles.add(Article.fromJson(obj));
        }

        return articles;
    }

    private void addPagingParams(List<NameValuePair> params) {
        // Form fields go in the order offset then limit; for limit 10 and offset 20 the entity
        // reads offset=20&limit=10.
        params.add(new BasicNameValuePair("offset", (offset + "")));
        params.add(new BasicNameValuePair("limit", (limit + "")));
    }

    @Override
    public void run() {
        // The no-network case returns before any HttpClient is made, so the finally block below
        // never runs for it.
        if(!RingApplication.isNetworkConnected(context))
        {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "无网络，请检查网络后重试";
            handler.sendMessage(msg);
            return;
        }

        Log.i(".net.offset is...", offset + "");
        HttpResponse httpResponse;
        HttpClient httpClient = new DefaultHttpClient();
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            addPagingParams(params);
            HttpPost httpPost = new HttpPost(url.toString());
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            // Connect limit is 15000 ms, reported as ConnectTimeoutException, and the socket read
            // limit is 30000 ms, reported as SocketTimeoutException; both are set on this client
            // only.
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                    30000);
            httpResponse = httpClient.execute(httpPost);
            // Only status 200 is read; any other code, including other 2xx codes, is reported as a
            // server error without reading the body.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                response = EntityUtils.toString(httpResponse.getEntity());


                Message msg = new Message();
                // A parse failure throws before the success message is sent and lands in the
                // generic catch, so the handler gets what 1 with the exception text instead.
                List<Article> articles = parseArticles(response);

                msg.what = 0;
                msg.obj = articles;
                handler.sendMessage(msg);
            }
            else{
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "服务器响应错误";
                handler.sendMessage(msg);
            }
        }catch (HttpHostConnectException e){
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "服务器连接失败";
            handler.sendMessage(msg);
        }
        catch (ConnectTimeoutException e){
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
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "错误：" + e.toString();
            handler.sendMessage(msg);
        }
        finally {
            // Releases the connection opened for this request on every path that got past the
            // connectivity check, success or failure.
            httpClient.getConnectionManager().shutdown();
        }
    }
}
