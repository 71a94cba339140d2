/*
 * Lists first-level disciplines from the first_major_names string array; item clicks and the back
 * button are handled by separate listener objects. onCreate must run loadMajors before it builds
 * the adapter, because the adapter is given the majors list.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import cn.selrivo.android.R;
import cn.selrivo.android.adapter.PlainListAdapter;
import cn.selrivo.android.model.Choice;

public class TeachersOfMajorActivity extends Activity {

	List<Choice> majors;
	private PlainListAdapter majorAdapter;
	private ListView listView;
	private ImageButton backButton;

	/**
	 * Adds one Choice per array entry from index 1 onward, using the array index as its id, so
	 * entry 0 is never listed; for example, five names give four choices with ids 1 to 4.
	 */
	private void loadMajors() {
		majors = new ArrayList<Choice>();
		String[] firstMajorNames = getResources().getStringArray(
				R.array.first_major_names);
		for (int index = 1; index < firstMajorNames.length; index++) {
			majors.add(new Choice(index, firstMajorNames[index], ""));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teachers_of_major);
		listView = (ListView) findViewById(R.id.teacher_list_choices);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(backClickListener);
		loadMajors();
		majorAdapter = new PlainListAdapter(this, majors);
		listView.setAdapter(majorAdapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	private AdapterView.OnItemClickListener itemClickListener = new TeachersOfMajorItemClickListener(this);

	private View.OnClickListener backClickListener = new TeachersOfMajorFinishListener(this);
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TeachersOfMajorActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TeachersOfMajorActivity");
		MobclickAgent.onResume(this);
	}
}
