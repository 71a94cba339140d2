/*
 * Lists the schools of one region, passed in the "region" extra, from the local school database,
 * with an All row as the list header. loadSchools fills schools or, when nothing is found, writes
 * a notice into the top bar title view. For that reason onCreate finds that view before the call,
 * and it fills the list before building the adapter. Clicks on the All row, a school and the back
 * button go to separate listener objects.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.os.Bundle;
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
import cn.selrivo.android.database.SchoolDatabase;
import cn.selrivo.android.model.Choice;

public class TeachersOfSchoolActivity extends Activity {

	List<Choice> schools;
	private PlainListAdapter schoolAdapter;
	private ListView listView;
	private ImageButton backButton;
	String region;
	private View headerView;
	private TextView allText;
	private RelativeLayout allLayout;
	private TextView emptyText;

	private void loadSchools() {
		schools = new ArrayList<Choice>();
		SchoolDatabase schoolDB = new SchoolDatabase(this);
		ArrayList<String> schoolNames = schoolDB.getSchoolsByProvince(region);
		// A null or empty result leaves schools empty and shows a notice naming the region in the
		// title view.
		if (schoolNames == null || schoolNames.size() == 0) { // 空结果
			emptyText.setText("暂无“" + region + "”相关高校信息");
			emptyText.setVisibility(View.VISIBLE);
		} else { // 有结果
			// Entry 0 of the result is skipped and ids start at 0, so result index 1 becomes id 0;
			// a one-entry result lists nothing yet still hides the notice.
			for (int i = 1; i < schoolNames.size(); i++) {
				schools.add(new Choice(i - 1, schoolNames.get(i).toString(), ""));
			}
			emptyText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teachers_of_school);
		headerView = getLayoutInflater().inflate(
				R.layout.view_header_query_all, null);
		Bundle extras = getIntent().getExtras();

		// getExtras returns null when the intent carries no extras, so this line needs the caller
		// to have put at least one.
		region = extras.getString("region");
		emptyText = (TextView) findViewById(R.id.top_bar_title_text);
		listView = (ListView) findViewById(R.id.teacher_list_condidates);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		allLayout = (RelativeLayout) headerView
				.findViewById(R.id.query_linear_all);
		allText = (TextView) headerView.findViewById(R.id.query_text_acronym);
		allText.setText("全部");
		backButton.setOnClickListener(backClickListener);
		loadSchools();
		schoolAdapter = new PlainListAdapter(this, schools);
		// The header is added before setAdapter and takes list position 0, so item positions run
		// one ahead of indexes in schools.
		listView.addHeaderView(headerView);
		listView.setAdapter(schoolAdapter);
		listView.setOnItemClickListener(itemClickListener);
		allLayout.setOnClickListener(allClickListener);
	}

	private View.OnClickListener allClickListener = new TeachersOfSchoolQueryClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new TeachersOfSchoolItemClickListener(this);

	private View.OnClickListener backClickListener = new TeachersOfSchoolBackListener(this);

	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TeachersOfSchoolActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TeachersOfSchoolActivity");
		MobclickAgent.onResume(this);
	}
}
