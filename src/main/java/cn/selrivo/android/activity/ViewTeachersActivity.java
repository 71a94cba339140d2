/*
 * Lists the teachers passed in the "teachers" Intent extra under the title from the "title" extra,
 * through a RingItemAdapter built on that same list. When the activity started for request 1
 * returns RESULT_OK, the entry at selectedPosition is dropped and TeachersPostThread is started.
 * The empty-list message shows whenever the list becomes empty. Item clicks, back and refresh are
 * handled by classes built with this activity.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.adapter.RingItemAdapter;
import cn.selrivo.android.model.Teacher;

import java.util.ArrayList;
import java.util.List;

public class ViewTeachersActivity extends ActionBarActivity {
	private TextView titleText;
	private TextView emptyText;
	private Button backButton;
	
	private String title;
	RingItemAdapter teacherAdapter;
	private ListView teacherListView;
	List<Teacher> teachers;
	/**
	 * Index into teachers of the entry being acted on; onActivityResult removes the entry at this
	 * position.
	 */
	int selectedPosition;

	Handler handler;

	Runnable refreshRunnable=new TeachersRefreshRunnable(this);
    private View.OnClickListener backClickListener =new TeachersCloseClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener=new TeacherItemClickListener(this);

    private void initViews() {
		backButton = (Button) findViewById(R.id.main_user_back_button);
		backButton.setOnClickListener(backClickListener);

		emptyText = (TextView) findViewById(R.id.main_item_empty_text);
		emptyText.setVisibility(View.INVISIBLE);
		// Shown at start only for an empty list; onActivityResult shows it again when removals
		// empty the list, and nothing in this class hides it afterwards.
		if (teachers.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
		}

		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(title);

		teacherListView = (ListView) findViewById(R.id.test_for_audience_teacher_list_view);
		// The adapter is built on the same list object that onActivityResult removes from.
		teacherAdapter = new RingItemAdapter(this, teachers);
		teacherListView.setAdapter(teacherAdapter);
		teacherListView.setOnItemClickListener(itemClickListener);
    }

    private void reloadTeachers() {
        new TeachersPostThread(this).start();
    }

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		default:
			break;
		case 1:
			switch (resultCode) {
			case -1:
				Log.i("ViewTeachersActivity", "我取消了第 " + selectedPosition + " 位老师的报考");
				// selectedPosition is an int, so List.remove(int) removes by position rather than
				// by matching object. It must lie in 0..size-1, or an IndexOutOfBoundsException is
				// thrown.
				teachers.remove(selectedPosition);
				reloadTeachers();
				if (teachers.size() == 0) {
					emptyText.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("ViewTeachersActivity", "onCreat........");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_teachers);
		handler = new Handler();

		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		// The extra must be present, since size() is called on it right away and again in
		// initViews.
		teachers = (ArrayList<Teacher>) intent.getSerializableExtra("teachers");
		Log.i("ViewTeachersActivity", "收到的老师数目为：" + teachers.size());
		initViews();
	}

	protected void onStart() {
		super.onStart();
		Log.i("ViewTeachersActivity", "onStart........");
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
