/*
 * Displays one home-page slide: the title and detail of a TeacherBrief, plus an image chosen in
 * onResume. The data comes either from the constructor or, after the system rebuilds the fragment,
 * from the arguments Bundle that constructor saved. loadSliderImage prefers a local "_large" file,
 * then the normal file under AppConfig.appDir, and otherwise starts an ImageDownloadTask2. Taps on
 * the image and on both texts go to a single SliderItemClickListener.
 */
package cn.selrivo.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.adapter.RemoteImageAdapter;
import cn.selrivo.android.model.TeacherBrief;
import cn.selrivo.android.network.ImageDownloadTask2;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.BitmapUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 主页的幻灯片Fragment
 */
public class HomeSliderFragment extends Fragment {
	Context context;
	/**
	 * Null after the system recreates the fragment through the no-argument constructor;
	 * onCreateView then restores it from the arguments Bundle.
	 */
	TeacherBrief sliderData;
	private ImageView sliderImage;
	private TextView titleView;
	private TextView subtitleView;
	private RelativeLayout container;
	
	public HomeSliderFragment() {
		
	}
	
	@SuppressLint("ValidFragment")
	public HomeSliderFragment(Context context, TeacherBrief data,
			RelativeLayout container) {
		this.context = context;
		this.sliderData = data;
		this.container = container;
		// 系统重建Fragment时只调用无参构造方法，幻灯片数据从参数中取回
		Bundle arguments = new Bundle();
		arguments.putSerializable("sliderData", data);
		setArguments(arguments);
	}

	/**
	 * Shows the default drawable first, then replaces it with the best local file, or starts a
	 * download when none exists. Each branch returns as soon as an image is chosen.
	 */
	private void loadSliderImage(ImageView imageView,int defaultImageRes,String photoAddress){
		
        //先设置为默认的图片
		imageView.setImageDrawable(context.getResources().getDrawable(defaultImageRes));
		if(photoAddress==null||"".equals(photoAddress.trim())){
			return;
		}
		
		//如果不为空，则有两种情况，1.本地存在文件；2，本地不存在文件
		String path = photoAddress;
		// Splits at the last dot so "_large" goes before the extension: "p/a.jpg" gives prefix
		// "p/a", suffix ".jpg" and "p/a_large.jpg". With no dot the index is the length, the
		// suffix is empty and "p/a" becomes "p/a_large".
		int index = photoAddress.lastIndexOf(".");
		if (index < 0) {
			index = photoAddress.length();
		}
		String suffix = photoAddress.substring(index);
		String prefix = photoAddress.substring(0, index);
		String largePath = prefix + "_large" + suffix;
		//1.检测是否存在大图文件
		File file = new File(AppConfig.appDir + largePath);
		// The large variant wins when present, and a decode failure there falls back to the
		// default rather than trying the normal-size file.
		if(file.exists()&&!file.isDirectory()){
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = BitmapUtil.calculateSampleSize(AppConfig.appDir + largePath);
		    Bitmap bitmap = BitmapFactory.decodeFile(AppConfig.appDir + largePath, options);
		    if(bitmap!=null){
		    	imageView.setImageBitmap(bitmap);
		    	return;
		    }else{
		    	//解析本地大图文件失败，以默认图片填充
		    	imageView.setImageDrawable(context.getResources().getDrawable(defaultImageRes));
		    	return;
		    }
		}else{
			//大图文件不存在
			//检测是否存在普通大小图文件
			file = new File(AppConfig.appDir + path);
			// Only the normal-size path is ever downloaded. The task gets BASE_URL plus the
			// address and saves to appDir plus the same address, so a later call finds the file in
			// this branch.
			if(file.exists()&&!file.isDirectory()){
				//本地文件存在
				//尝试进行解析
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = BitmapUtil.calculateSampleSize(AppConfig.appDir + path);
				Bitmap bitmap = BitmapFactory.decodeFile(AppConfig.appDir + path, options);
				if(bitmap!=null){
					 imageView.setImageBitmap(bitmap);
					 return;
				 }else{
					 //解析本地普通大小文件失败，以默认图片填充
					 imageView.setImageDrawable(context.getResources().getDrawable(defaultImageRes));
					 return;
				 }
			}else{
				 //本地文件不存在
				 //请求异步下载并保存到本地
				 new ImageDownloadTask2(context, imageView,
						 RemoteImageAdapter.BASE_URL + photoAddress,
		            		AppConfig.appDir + photoAddress).execute();
				 return;
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.slider_fragment, container,false);
		// The context is also taken from the host activity here, since the constructor that set it
		// did not run.
		if(sliderData == null) {
			context = getActivity();
			sliderData = (TeacherBrief) getArguments().getSerializable("sliderData");
		}
		sliderImage = (ImageView) view.findViewById(R.id.slider_image);
		titleView = (TextView) view.findViewById(R.id.title);
		subtitleView = (TextView) view.findViewById(R.id.subtitle);
		titleView.setText(sliderData.getTitle());
		subtitleView.setText(sliderData.getDetail());
		
		//设置点击监听
		sliderImage.setClickable(true);
		titleView.setClickable(true);
		subtitleView.setClickable(true);
		sliderImage.setOnClickListener(clickListener);
		titleView.setOnClickListener(clickListener);
		subtitleView.setOnClickListener(clickListener);
		
		return view;
	}

	private View.OnClickListener clickListener = new SliderItemClickListener(this);
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The image is chosen again on every resume, so a file saved since the last call replaces
		// the default when the page comes back.
		loadSliderImage(sliderImage, R.drawable.default_avatar,
				sliderData.getPhoto());
		MobclickAgent.onPageStart("MainScreen");
	}
}
