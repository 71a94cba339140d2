/*
 * Pages through a teacher's images full screen. The "teacher" extra gives the title, "images" the
 * list handed to TeacherImagesAdapter, and "position" (0 when absent) the first page shown. Back
 * returns the same image list under "images" as a RESULT_OK result, the key
 * GridImagesThumbnailActivity reads for request code 300.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.adapter.TeacherImagesAdapter;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class GalleryImagesActivity extends FragmentActivity {

	private ViewPager imagePager;
	private ImageButton backButton;
	private TextView titleText;
	private int startPosition;
	List<cn.selrivo.android.model.TeacherImage> imageList;
	private cn.selrivo.android.model.Teacher teacher;
	private View.OnClickListener backListener = new GalleryDoneClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_gallery);

		teacher = (cn.selrivo.android.model.Teacher) getIntent()
				.getSerializableExtra("teacher");
		titleText = (TextView) findViewById(R.id.activity_title_text);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		imagePager = (ViewPager) findViewById(R.id.teacher_image_pager);
		// Unchecked cast: the extra must hold TeacherImage entries, or reading them as such throws
		// a ClassCastException.
		imageList = (List<cn.selrivo.android.model.TeacherImage>) getIntent()
				.getSerializableExtra("images");
		startPosition = getIntent().getIntExtra("position", 0);

		titleText.setText(teacher.getName());
		backButton.setOnClickListener(backListener);
		imagePager.setAdapter(new TeacherImagesAdapter(
				getSupportFragmentManager(), this, imageList));
		imagePager.setCurrentItem(startPosition);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event of the back key sets the result and finishes; the event is still
		// passed to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The launch intent is reused as the result, so its other extras travel back too.
			Intent data = getIntent();
			Bundle extras = new Bundle();
			extras.putSerializable("images", (Serializable) imageList);
			data.putExtras(extras);
			setResult(RESULT_OK, data);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
