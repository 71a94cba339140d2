/*
 * Downloads one image from the server into the app's local directory on a background thread, then
 * shows it in an ImageView on the main thread. The constructor derives both the remote URL and the
 * local path from the same fileName. doInBackground calls downloadFile, which writes the response
 * body to localPath. onPostExecute then calls finishDownload, which hides the progress bar,
 * optionally shows a toast and decodes the local file. If an exception interrupts the download,
 * any partial file is deleted before the path is returned.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.BitmapUtil;
import cn.selrivo.android.util.FileUtil;
import cn.selrivo.android.util.ServerConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 支持显示网络资源图片的下载任务。
 */
public class ImageDownloadTask extends AsyncTask<String, Integer, String> {
    private Context context; // 运行时的context
    private ProgressBar progressBar; // 附属进度条
    private String errorMessage; // 错误信息

    private ImageView imageView;

    //网络上图片的地址
    private String url = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path;
    // 下载到本地后存放的路径
    private String localPath;


    public ImageDownloadTask(Context context, ImageView imageView, String fileName, ProgressBar progressBar,
                             String errorMessage) {
        this.context = context;
        this.imageView = imageView;
        // fileName is appended with no separator added. The same fileName is appended to
        // AppConfig.appDir below, so the remote and local paths end identically.
        this.url = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path;
        this.url += fileName;
        this.localPath = AppConfig.appDir + fileName;
        this.progressBar = progressBar;
        this.errorMessage = errorMessage;
    }

    /**
     * 从本地文件中显示图片。
     *
     * @param imageView   指定ImageView
     * @param newfilePath 图片本地路径
     */
    private void showLocalImage(ImageView imageView, String newfilePath) {
        File file = new File(newfilePath);//返回此抽象路径名表示的文件
        // A missing file or a directory leaves the ImageView untouched.
        if (!file.exists() || file.isDirectory()) {//文件不存在或者是一个目录文件
            return;
        }
        //BitmapFactory.Options 类描述解码选项，当调用BitmapFactory的相关方法解析创建位图的时候，这个类提供相应的选项
        BitmapFactory.Options options = new BitmapFactory.Options();
        //如果inSampleSize>1，则解码器尝试产生一个合适大小的图片，并返回，
        // 同时图片的宽和高都会缩小inSampleSize倍。被置为小于等于1的值时，按 1 处理
        options.inSampleSize = BitmapUtil.calculateSampleSize(newfilePath);

        // 返回解码得到的位图，如果无法解码图片内容，它可能为空
        Bitmap bitmap = BitmapFactory.decodeFile(newfilePath, options);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap); //设置图片

        }
    }


    /**
     * 异步方式下载文件。
     *
     * @param path 未使用
     * @return 本地文件路径，下载失败时该文件不存在
     */
    protected String downloadFile(String... path) {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            // 下载之后放入本地
            String t = localPath.substring(0, localPath.lastIndexOf("/"));//取出本地路径中的目录部分
            File file = new File(t);
            if (!file.exists()) { //创建路径
                file.mkdirs();
            }
            //打开连接
            conn = (HttpURLConnection) new URL(url).openConnection();
            //超时设置
            conn.setConnectTimeout(15 * 1000); // 设置连接超时时长
            conn.setReadTimeout(120 * 1000); // 设置读数据超时时长
            conn.setRequestMethod("GET"); // 设置请求方法
            conn.setDoInput(true); // 表示从服务器取数据

            // 请求成功的情况
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();//获得输入流
                fos = new FileOutputStream(localPath);   //返回输出流
                // 每次读取1024b
                byte buff[] = new byte[1024];
                int c = 0;
                // Copies the body in chunks of up to 1024 bytes, writing only the c bytes actually
                // read each time.
                while ((c = inputStream.read(buff)) != -1) {
                    fos.write(buff, 0, c);
                }

                inputStream.close(); // 关闭输入流
                fos.close(); // 关闭输出流
            }
        } catch (Exception e) {
            // 删除下载不完整的文件
            e.printStackTrace();
            // Removes a partially written file so it is not later decoded as a complete image.
            File file = new File(localPath);
            if (file.exists()) {
                file.delete();
            }
        } finally {
            // Closes the streams again and disconnects on every path, including after an
            // exception.
            FileUtil.closeQuietly(inputStream);
            FileUtil.closeQuietly(fos);
            if (conn != null) {
                conn.disconnect();
            }
        }
        // The same path is returned whether or not the download succeeded.
        return localPath;
    }


    /**
     * 完成下载后的处理，执行在主线程。
     *
     * @param path 下载得到的本地文件路径
     */
    protected void finishDownload(String path) {
        // 下载完成后，加载本地图片
        // 隐藏进度条
        progressBar.setVisibility(ProgressBar.GONE);
        // A null errorMessage from the constructor suppresses the toast.
        if (errorMessage != null) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
        // Decodes the localPath field rather than the path argument; both hold the same value
        // because downloadFile returns localPath.
        showLocalImage(imageView, localPath);
    }

    /**
     * Runs on the AsyncTask worker thread; the params are forwarded, but downloadFile does not use
     * them.
     */
    @Override
    protected String doInBackground(String... params) {
        // 调用下载方法来实现具体的下载操作
        return downloadFile(params);
    }

    /**
     * Runs on the main thread, where the progress bar and ImageView may be updated.
     */
    @Override
    protected void onPostExecute(String path) {
        // 完成下载
        finishDownload(path);
    }

}
