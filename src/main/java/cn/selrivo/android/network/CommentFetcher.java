/*
 * Loads one page of a teacher's comments in a given order and delivers them to a Handler. run()
 * checks connectivity and POSTs tid, order and offset as a UTF-8 form. It reads the body through
 * GzipUtil according to the Content-Encoding header and parses it into TeacherComment objects. The
 * result is built into a single Message, sent only after the finally block has shut the client
 * down: what 103 with the list on success, what 104 with an error string otherwise.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.TeacherComment;
import cn.selrivo.android.util.GzipUtil;
import cn.selrivo.android.util.ServerConfig;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentFetcher implements Runnable{
    private String response; //服务器端返回字符串
    /**
     * Shared across instances; each construction replaces it with the URL built at that time.
     */
    private static URL   url                  = null;
    private static String urlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/CommentCheckServlet";
    private Handler      handler;
    private int          teacherId;           //教师ID，用于获取评论
    private int          offset;              //获取评论的偏移量，用于分页
    private String order;
    private Context context;


    public CommentFetcher(Context context, Handler handler, int teacherId, String order, int offset)
    {
        // Rebuilt per construction so current ServerConfig values are used; on a malformed URL
        // only a stack trace is printed and url keeps its prior value.
        urlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/CommentCheckServlet";
        this.context = context;
        this.handler = handler;
        this.teacherId = teacherId;
        this.offset = offset;
        this.order = order;

        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析JSON
     * @param s json字符串
     * @return 评论链表
     * @throws JSONException
     */
    private List<TeacherComment> parseComments(String s) throws JSONException{
        Log.i("获取到的评论：", s);
        List<TeacherComment> comments = new ArrayList<TeacherComment>();
        // The body must be a JSON array or a JSONException is reported as a parse failure;
        // elements are cast to JSONObject, so a non-object element throws ClassCastException,
        // which the generic catch reports instead.
        JSONArray jsonArray = new JSONArray(s);
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject obj = (JSONObject)jsonArray.get(i);
            comments.add(TeacherComment.fromJson(obj));
        }

        return comments;
    }

    private void addParams(List<NameValuePair> params) {
        // Parameters go in the order tid, order, offset; teacherId 7 with offset 20 yields tid=7,
        // then the order string, then offset=20.
        params.add(new BasicNameValuePair("tid", teacherId + ""));
        params.add(new BasicNameValuePair("order", order));
        params.add(new BasicNameValuePair("offset", offset + ""));
    }

    @Override
    public void run() {
        if(!RingApplication.isNetworkConnected(context))
        {
            Message msg = new Message();
            msg.what = 104;
            msg.obj = "无网络，请检查网络后重试";
            handler.sendMessage(msg);
            return;
        }

        // Each branch below only sets what and obj on this one Message, which is sent once after
        // the finally block.
        Message msg = new Message();

        HttpResponse httpResponse;
        // Stays null until after the form entity is built, so a failure before that point leaves
        // nothing to shut down; the finally block checks for null for this reason.
        HttpClient httpClient = null;
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            addParams(params);
            HttpPost httpPost = new HttpPost(url.toString());
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                    30000);
            httpResponse = httpClient.execute(httpPost);

            /* Get header */
            Log.i("开始取头部","");
            // Content-Encoding is read before the status code is checked; without it the body is
            // treated as uncompressed.
            Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
            // A missing header becomes the empty string so the equals checks below need no null
            // test.
            String uncompress = contentEncoding == null ? "" : contentEncoding.getValue();
            Log.i("Content-Encoding", uncompress);

            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                // The comparison is exact and case-sensitive: only a header value of exactly
                // "gzip" enables decompression, and that same flag is passed to the read and
                // guards the gunzip step.
                response = GzipUtil.read(httpResponse.getEntity(), uncompress.equals("gzip"));

                if(uncompress.equals("gzip")) {
                    Log.i("开始解压缩", uncompress);
                    response = GzipUtil.gunzip(response);
                    Log.i("解压缩完毕！uncompress", uncompress);
                }

                List<TeacherComment> comments = parseComments(response);

                msg.what = 103;
                msg.obj = comments;
            } else {
                msg.what = 104;
                // Non-200 replies carry the status code in the text; a 500 gives "服务器返回错误：500".
                msg.obj = "服务器返回错误：" + httpResponse.getStatusLine().getStatusCode();
            }
        }catch (HttpHostConnectException e){
            msg.what = 104;
            msg.obj = "服务器连接失败";
        }
        catch (ConnectTimeoutException e){
            msg.what = 104;
            msg.obj = "服务器连接超时";
        }
        catch (SocketTimeoutException e)
        {
            msg.what = 104;
            msg.obj = "接收数据超时";
        }
        catch (JSONException e) {
            // Sits ahead of the generic catch so JSON errors get the parse-failure prefix rather
            // than the generic one.
            msg.what = 104;
            msg.obj = "解析数据失败：" + e.toString();
        }
        catch (Exception e) {
            msg.what = 104;
            msg.obj = "错误：" + e.toString();
        }
        finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        handler.sendMessage(msg);
    }
}
