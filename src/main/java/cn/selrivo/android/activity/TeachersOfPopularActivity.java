/*
 * Shows five fixed ranking rows from its layout, and each row opens its own list through a
 * listener that receives the row's position. Nothing is loaded at runtime: onCreate only finds the
 * views and wires the clicks, while pause and resume report the page to the analytics agent.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

import cn.selrivo.android.R;

public class TeachersOfPopularActivity extends Activity {
	private ImageButton backButton;
	private RelativeLayout rankLayout1;
	private RelativeLayout rankLayout2;
	private RelativeLayout rankLayout3;
	private RelativeLayout rankLayout4;
	private RelativeLayout rankLayout5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teachers_of_popular);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		rankLayout1 = (RelativeLayout) findViewById(R.id.teacher_layout_top1);
		rankLayout2 = (RelativeLayout) findViewById(R.id.teacher_layout_top2);
		rankLayout3 = (RelativeLayout) findViewById(R.id.teacher_layout_top3);
		rankLayout4 = (RelativeLayout) findViewById(R.id.teacher_layout_top4);
		rankLayout5 = (RelativeLayout) findViewById(R.id.teacher_layout_top5);
		backButton.setOnClickListener(backClickListener);
		// Rows top1 to top5 get positions 0 to 4 in that order, so reordering these lines changes
		// which row opens which list.
		rankLayout1.setOnClickListener(new TeachersOfPopularOpenListener(this, 0));
		rankLayout2.setOnClickListener(new TeachersOfPopularOpenListener(this, 1));
		rankLayout3.setOnClickListener(new TeachersOfPopularOpenListener(this, 2));
		rankLayout4.setOnClickListener(new TeachersOfPopularOpenListener(this, 3));
		rankLayout5.setOnClickListener(new TeachersOfPopularOpenListener(this, 4));
	}

	private View.OnClickListener backClickListener = new TeachersOfPopularFinishListener(this);

	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TeachersOfPopularActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TeachersOfPopularActivity");
		MobclickAgent.onResume(this);
	}
}
