/*
 * Full-screen viewer for one teacher image. onCreateView inflates the page and a bottom popup,
 * binds title, hits and date, and wires the close, rating, action and container buttons to
 * listener classes that each hold this fragment. onStart shows the small image at once, then swaps
 * in the "_large" variant from disk or starts an ImageDownloadTask for it while the progress bar
 * spins. Fields are package-visible so those listener and handler classes can read and change
 * them.
 */
package cn.selrivo.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.TeacherImage;
import cn.selrivo.android.network.ImageDownloadTask;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.BitmapUtil;
import cn.selrivo.android.util.TimeUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class TeacherImageFragment extends Fragment {
	
	Context context;
	View rootView;
	
	/**
	 * Created in onCreateView around the image_popup_bottom layout; other classes in this package
	 * reach it through this field.
	 */
	PopupWindow popupWindow;
	
	/**
	 * Sets context and teacher, which onCreateView and onStart read. The teacher also goes into the
	 * arguments, so a fragment the system recreates through the empty constructor gets it back.
	 */
	@SuppressLint("ValidFragment")
	public TeacherImageFragment(Context context, TeacherImage teacher) {
		this.context = context;
		this.teacher = teacher;
		Bundle arguments = new Bundle();
		arguments.putSerializable("teacher", teacher);
		setArguments(arguments);
	}
	
	/**
	 * Empty constructor for system recreation; onCreateView then restores context and teacher from
	 * the arguments.
	 */
	public TeacherImageFragment() {}
	
	ImageView imageView;
	TextView hitsView;
	ProgressBar progressBar;

	private ImageButton closeBtn;
	private Button actionButton, ratingButton0, ratingButton1, ratingButton2, ratingButton3, bookButton;

	TeacherImage teacher;
	private TextView titleView, dateView;
	private LinearLayout container;
	
	private View.OnClickListener actionClickListener = new PopupToggleClickListener(this); 
	private View.OnClickListener imageClickListener = new SaveImagePromptClickListener(this);
	private View.OnClickListener containerClickListener = new ImageActionClickListener(this);
	
	DialogInterface.OnClickListener confirmListener = new SaveImageConfirmListener(this);
	DialogInterface.OnClickListener cancelListener = new DialogDismissListener(this);
	
	// UI更新用Handler
	Handler loadHandler;
	Handler dialogHandler;
	
	/**
	 * ImageUrl is a relative path, joined to AppConfig.appDir to get the file path. A missing
	 * path or a directory shows the default teacher drawable. A file that fails to decode shows
	 * ic_launcher instead.
	 */
	private void loadImage(ImageView view, String ImageUrl) {
		// The two strings are joined as-is, with no separator added between them.
		String imageUrl = AppConfig.appDir + ImageUrl;
		
		File file = new File(imageUrl);
		if (!file.exists() || file.isDirectory()) {
			view.setImageDrawable(context.getResources().getDrawable(R.drawable.default_teacher_fill_85x100));
			return;
		}
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The sample size comes from BitmapUtil and shrinks the decoded bitmap; under
		// BitmapFactory rules a value of 2 halves width and height, keeping a quarter of the
		// pixels.
		options.inSampleSize = BitmapUtil.calculateSampleSize(imageUrl);

		Bitmap bitmap = BitmapFactory.decodeFile(imageUrl, options);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		 rootView = inflater.inflate(R.layout.fullscreen_image_layout, container, false);
		 // Teacher is null when the empty constructor was used, so the context becomes the host
		 // activity and the teacher is read back from the arguments.
		 if (teacher == null) {
			 context = getActivity();
			 teacher = (TeacherImage) getArguments().getSerializable("teacher");
		 }
		 // Inflated with no parent, so the layout params of its root are not applied; the
		 // PopupWindow below sets full width and wrap-content height instead.
		 View layout = inflater.inflate(R.layout.image_popup_bottom, null);
		 imageView = (ImageView) rootView.findViewById(R.id.image_content);
		 titleView = (TextView) rootView.findViewById(R.id.image_title);
		 hitsView = (TextView) rootView.findViewById(R.id.preview_hits);
		 dateView = (TextView) rootView.findViewById(R.id.preview_date);
		 actionButton = (Button) rootView.findViewById(R.id.image_action_button);
		 closeBtn = (ImageButton) rootView.findViewById(R.id.preview_close_button);
		 this.container = (LinearLayout) rootView.findViewById(R.id.full_screen_layout);
		 progressBar = (ProgressBar) rootView.findViewById(R.id.spinning_progressbar);
		 
		 popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 // Focusable lets the popup take key events such as back. Outside-touchable together with
		 // a non-null background drawable lets a touch outside dismiss it on older platform
		 // versions.
		 popupWindow.setFocusable(true);
		 popupWindow.setOutsideTouchable(true);
		 popupWindow.setBackgroundDrawable(new BitmapDrawable());
		 popupWindow.setAnimationStyle(R.style.AnimationFade);
		 
		 ratingButton0 = (Button) layout.findViewById(R.id.rating_button_0);
		 ratingButton1 = (Button) layout.findViewById(R.id.rating_button_1);
		 ratingButton2 = (Button) layout.findViewById(R.id.rating_button_2);
		 ratingButton3 = (Button) layout.findViewById(R.id.rating_button_3);
		 bookButton = (Button) layout.findViewById(R.id.book_button);
		 // The action button is hidden when the image belongs to the current user (logged out the
		 // id is null, and the button shows).
		 if (String.valueOf(teacher.getTeacherId()).equals(RingApplication.currentUser.getUserId())) {
			 actionButton.setVisibility(View.GONE);
		 }
		 
		 loadHandler = new LikeResultHandler(this);
		 dialogHandler = new ReportResultHandler(this);
		 
		 hitsView.setText(String.valueOf(teacher.getHits()));
		 titleView.setText((teacher.getTitle()));
		 dateView.setText(TimeUtil.formatTime(teacher.getDate()));

		 closeBtn.setOnClickListener(imageClickListener);
		 // The four rating buttons share one listener class, told apart by the index 0 to 3, while
		 // the action and book buttons share the same toggle listener.
		 ratingButton0.setOnClickListener(new ShareOptionClickListener(this, 0));
		 ratingButton1.setOnClickListener(new ShareOptionClickListener(this, 1));
		 ratingButton2.setOnClickListener(new ShareOptionClickListener(this, 2));
		 ratingButton3.setOnClickListener(new ShareOptionClickListener(this, 3));
		 actionButton.setOnClickListener(actionClickListener);
		 bookButton.setOnClickListener(actionClickListener);

		 this.container.setOnClickListener(containerClickListener);
		 
		 return rootView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The analytics page is ended on pause and started on resume, so each visible span is
		// counted once.
		MobclickAgent.onPageEnd("MainScreen");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// The small image is shown right away so the view is not empty while the large variant is
		// checked or downloaded.
		loadImage(imageView, teacher.getImagePath());
		Log.i("TeacherImageFragment", "小图地址为：" + teacher.getImagePath());
		// 判断大图是否存在，如果不存在，需要下载
		String path = teacher.getImagePath();
		// Builds the large path by inserting "_large" before the last dot, e.g. "t/12.jpg" becomes
		// "t/12_large.jpg". The path must contain a dot, since lastIndexOf gives -1 otherwise and
		// substring(-1) throws.
		int index = path.lastIndexOf(".");
		String suffix = path.substring(index);
		path = path.substring(0, index) + "_large" + suffix;
		Log.i("TeacherImageFragment", "大图相对地址为：" + path);
		
		File file = new File(AppConfig.appDir + path);
		Log.i("TeacherImageFragment", "大图地址为：" + AppConfig.appDir + path);
		
		// A large file already on disk replaces the small image and hides the spinner; otherwise
		// the download task gets the image view, relative path and progress bar.
		if (file.exists()) {
			loadImage(imageView, path);
			progressBar.setVisibility(View.GONE);
		} else {
			new ImageDownloadTask(context, imageView, path, progressBar, null).execute();
		}
	}
}
