/*
 * Follows the same download-then-display flow as the other image task, for ImageViews that may be
 * given another image before a download ends. The constructor records a tag. On completion the
 * image is shown only if the view's tag still equals it, so a late download does not replace a
 * newer one. The file is written to path either way, and after a successful copy the connection is
 * explicitly disconnected.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.selrivo.android.R;
import cn.selrivo.android.util.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TaggedImageDownloadTask extends AsyncTask {
    private Context context = null;
    private ImageView imageView;
    private String url;
    private String path;
    /**
     * Must equal the ImageView's tag when the download finishes; it is compared with equals, so
     * both must be the same kind of object, such as a String.
     */
    private String tag;//定位ImageView,避免加载错图片的问题
    /**
     * No constructor here sets compress, fullSize or progressBar, so a task always decodes
     * downsampled, never crops round and hides no progress bar.
     */
    private boolean compress = false;//圆形
    private boolean fullSize = false;//原图大小
    private ProgressBar progressBar = null;
    public TaggedImageDownloadTask(Context context,ImageView imageView,String url,String path, String tag){
    	this.context = context;
        this.imageView = imageView;
        this.url = url;
        this.path = path;
        this.tag = tag;
    }
    /*
    请求图像成功后根据返回的路径获取并显示图像，如果失败则显示默认图像
    */
    private void showImage(ImageView imageView,String filePath){
        File f=new File(filePath);
        // A missing file or a directory goes straight to the fallback image.
        if(f.exists()&&!f.isDirectory()){

            BitmapFactory.Options options = new BitmapFactory.Options();

            // The sample size shrinks the decoded bitmap; with fullSize false, this is the branch
            // that always runs.
            int i = BitmapUtil.calculateSampleSize(filePath);
            options.inSampleSize = i;
            if(fullSize){
            	Bitmap bmp = BitmapFactory.decodeFile(filePath);
                if(bmp!=null){
                	if(compress){
                		Bitmap round = BitmapUtil.toRoundBitmap(bmp);
                		imageView.setImageBitmap(round);
                	}else{
                		imageView.setImageBitmap(bmp);
                	}
                }else{
                	if(compress){
                		Bitmap defaultAvatarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_default);
                		Bitmap round = BitmapUtil.toRoundBitmap(defaultAvatarBitmap);
                		imageView.setImageBitmap(round);
                	}else{
                		imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_default));
                	}
                }
            }
            else{
            	Bitmap bmp = BitmapFactory.decodeFile(filePath,options);
                if(bmp!=null){
                	if(compress){
                		Bitmap round = BitmapUtil.toRoundBitmap(bmp);
                		imageView.setImageBitmap(round);
                	}else{
                		imageView.setImageBitmap(bmp);
                	}
                }else{
                	if(compress){
                		Bitmap defaultAvatarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_default);
                		Bitmap round = BitmapUtil.toRoundBitmap(defaultAvatarBitmap);
                		imageView.setImageBitmap(round);
                	}else{
                		imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_default));
                	}
                }
            }

        }else{
        	if(compress){
        		Bitmap defaultAvatarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_default);
        		Bitmap round = BitmapUtil.toRoundBitmap(defaultAvatarBitmap);
        		imageView.setImageBitmap(round);
        	}else{
        		imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.loading_image_failed));
        	}

        }

    }
    /*
    根据图像的URL和本地路径下载图像
     */
    protected String downloadFile(String... urls) {
        try{
            // Everything before the last '/' is the directory to create; a path with no '/' throws
            // and lands in the catch.
            String dPath=path.substring(0, path.lastIndexOf("/"));
            File dFile=new File(dPath);
            if(!dFile.exists()){
                dFile.mkdirs();
            }
            URL targetUrl=new URL(this.url);

            HttpURLConnection conn = (HttpURLConnection)targetUrl.openConnection();
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(120 * 1000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Non-200 responses write nothing, leaving any older file at path to be shown.
            if(conn.getResponseCode()==200){
                InputStream is=conn.getInputStream();
                FileOutputStream fos=null;
                try{
                    fos=new FileOutputStream(path);
                    byte[] buffer=new byte[1024];
                    int len=0;
                    while((len=is.read(buffer))!=-1){
                        fos.write(buffer,0,len);
                    }
                }finally{
                    try{
                        if(fos!=null){
                            fos.close();
                        }
                    }finally{
                        // Closing is chained so the input stream closes and the connection
                        // disconnects even if an earlier close throws.
                        try{
                            is.close();
                        }finally{
                            conn.disconnect();
                        }
                    }
                }
            }
        }catch(Exception e){
            // The partial file is removed so a truncated image is never decoded.
            e.printStackTrace();
            File f=new File(path);
            if(f.exists()){
                f.delete();
            }

        }
        return(path);
    }

    /**
     * Runs on the UI thread; the result argument is ignored in favour of this.path.
     */
    protected void onDownloadComplete(String result) {
    	if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
    	Log.i("imv", String.valueOf(this.imageView.getTag()));
    	Log.i("tag", this.tag);
    	// A null view tag, or a different one, means the view has been given another tag or none,
    	// so the downloaded file stays on disk unseen.
    	if(this.imageView.getTag() != null && this.imageView.getTag().equals(this.tag)){
    		showImage(this.imageView,this.path);
    	}
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadFile();
    }
    @Override
    protected void onPostExecute(Object result) {
        onDownloadComplete((String) result);
    }
}
