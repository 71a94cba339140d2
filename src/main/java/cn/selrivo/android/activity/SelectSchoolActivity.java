/*
 * Lists the schools of one region, read from SchoolDatabase using the "region" extra, with a
 * closing "（其他）" entry for that region. onCreate reads the extra, finds the hint text and list,
 * fills schools with loadSchools and shows them through a PlainListAdapter. Item clicks and back
 * clicks go to listener objects built with this activity. onResume and onPause report the page to
 * the analytics agent.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.adapter.PlainListAdapter;
import cn.selrivo.android.database.SchoolDatabase;
import cn.selrivo.android.model.Choice;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectSchoolActivity extends Activity {
	
	private PlainListAdapter adapter;
	private ListView schoolListView;
	List<Choice> schools;
	private TextView hintText;
	private ImageButton backButton;
	private String region;
	
	/**
	 * Skips the first database row, and each choice's id is its row index; then region+"（其他）" is
	 * appended with id list.size(). Five rows give ids 1 to 4 plus the extra entry with id 5. With
	 * no rows, only the extra entry exists, with id 0, and the hint stays visible.
	 */
	private void loadSchools() {
		schools = new ArrayList<Choice>();
		SchoolDatabase db = new SchoolDatabase(this);
		ArrayList<String> list = db.getSchoolsByProvince(region);
		if (list != null && list.size() != 0) {
			for (int i = 1; i < list.size(); i++) {
				Choice school = new Choice(i, list.get(i).toString(), "");
				schools.add(school);
			}
			hintText.setVisibility(View.GONE);
			schools.add(new Choice(list.size(), region+"（其他）", ""));
		} else {
			schools.add(new Choice(0, region+"（其他）", ""));
		}
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new SelectSchoolItemClickListener(this);
	
	private View.OnClickListener backClickListener = new SelectSchoolCloseListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);
        
        region = getIntent().getExtras().getString("region");
        
        // Looked up before loadSchools runs, because loadSchools hides it when rows are found.
        hintText = (TextView) findViewById(R.id.tv_hint);
        
        schoolListView = (ListView) findViewById(R.id.lv_schools);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        backButton.setOnClickListener(backClickListener);
        
        loadSchools();
        
        adapter = new PlainListAdapter(this, schools);
        schoolListView.setAdapter(adapter);
        schoolListView.setOnItemClickListener(itemClickListener);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectSchoolScreen");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelectSchoolScreen");
        MobclickAgent.onResume(this);
    }
}
