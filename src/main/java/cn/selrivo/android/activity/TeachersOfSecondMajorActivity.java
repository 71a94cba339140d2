/*
 * Lists the second-level disciplines under one field, given in the "major" extra, from the local
 * discipline database, below an All header row. loadSecondMajors fills secondMajors or writes a
 * notice into the top bar title view. For that reason onCreate finds that view first and builds
 * the adapter only after loading. Clicks on the All row, an item and the back button go to
 * separate listener objects, and pause and resume report the page to analytics.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import cn.selrivo.android.R;
import cn.selrivo.android.adapter.PlainListAdapter;
import cn.selrivo.android.database.DisciplineDatabase;
import cn.selrivo.android.model.Choice;

public class TeachersOfSecondMajorActivity extends Activity {
	List<Choice> secondMajors;
	private PlainListAdapter majorAdapter;
	private ListView listView;
	private ImageButton backButton;
	String major;
	private View headerView;
	private TextView allText;
	private RelativeLayout allLayout;

	private void loadSecondMajors() {
		secondMajors = new ArrayList<Choice>();
		DisciplineDatabase disciplineDB = new DisciplineDatabase(this);
		ArrayList<String> majorNames = disciplineDB
				.getDisciplinesByField(major);
		// A null or empty result leaves the list empty and shows a notice with the field name in
		// the title view.
		if (majorNames == null || majorNames.size() == 0) { // 空结果
			emptyText.setText("暂无“" + major + "专业");
			emptyText.setVisibility(View.VISIBLE);
		} else { // 有结果
			Log.i("TeachersOfSecondMajorActivity","list="+majorNames);
			// Entry 0 of the result is not listed, and result index n becomes id n - 1, so the
			// first listed item has id 0.
			for (int index = 1; index < majorNames.size(); index++) {
				secondMajors.add(new Choice(index - 1, majorNames.get(index)
						.toString(), ""));
			}
			emptyText.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teachers_of_second_major);
		// Fails if the intent carries no extras, because getExtras then returns null.
		major = getIntent().getExtras().getString("major");
		headerView = getLayoutInflater().inflate(
				R.layout.view_header_query_all, null);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(backClickListener);
		emptyText = (TextView) findViewById(R.id.top_bar_title_text);
		listView = (ListView) findViewById(R.id.teacher_list_second_major);
		allLayout = (RelativeLayout) headerView
				.findViewById(R.id.query_linear_all);
		allText = (TextView) headerView.findViewById(R.id.query_text_acronym);
		allText.setText("全部");
		loadSecondMajors();
		majorAdapter = new PlainListAdapter(this, secondMajors);
		if (majorAdapter == null) {
			Log.i("TeachersOfSecondMajorActivity","adapter = null");
		}
		if(listView==null){
			Log.i("TeachersOfSecondMajorActivity","lvSecondMajors = null");
		}
		// Added before setAdapter; the header occupies position 0, which shifts item positions by
		// one.
		listView.addHeaderView(headerView);
		listView.setAdapter(majorAdapter);
		allLayout.setOnClickListener(allClickListener);
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Declared after onCreate but still a field; loadSecondMajors writes to it, so onCreate
	 * assigns it before calling that method.
	 */
	private TextView emptyText;

	private View.OnClickListener allClickListener = new TeachersOfSecondMajorQueryClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new TeachersOfSecondMajorItemClickListener(this);

	private View.OnClickListener backClickListener = new TeachersOfSecondMajorBackListener(this);

	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TeachersOfSecondMajorActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TeachersOfSecondMajorActivity");
		MobclickAgent.onResume(this);
	}
}
