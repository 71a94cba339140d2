/*
 * Lists the sub-disciplines of a field, looked up in DisciplineDatabase using the "major" extra,
 * and falls back to a single "（其他）" entry when none are found. onCreate reads the extra, binds the
 * back button, hint text and list, fills secondMajors with loadSecondMajors and shows it through a
 * PlainListAdapter. Item clicks and back clicks go to listener objects built with this activity.
 * onResume and onPause report the page to the analytics agent.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.adapter.PlainListAdapter;
import cn.selrivo.android.database.DisciplineDatabase;
import cn.selrivo.android.model.Choice;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectSecondMajorActivity extends Activity {
	
	private PlainListAdapter adapter;
	private ListView secondMajorListView;
	List<Choice> secondMajors;
	private TextView hintText;
	private ImageButton backButton;
	private String major;
	
	/**
	 * The first row is skipped and ids are shifted down by one, so they start at 0: four rows give
	 * three choices with ids 0 to 2. Unlike the school list, no "（其他）" entry is added when rows
	 * exist. With no rows it is the only entry, with id 0, and the hint stays visible.
	 */
	private void loadSecondMajors() {
		secondMajors = new ArrayList<Choice>();
		DisciplineDatabase db = new DisciplineDatabase(this);
		ArrayList<String> list = db.getDisciplinesByField(major);
		if (list != null && list.size() != 0) {
			// Writes the whole returned list, including the skipped first row, to the log.
			Log.i("SelectSecondMajorActivity", "list="+list);
			for (int i = 1; i < list.size(); i++) {
				Choice secondMajor = new Choice(i-1, list.get(i).toString(), "");
				secondMajors.add(secondMajor);
			}
			hintText.setVisibility(View.GONE);
		} else {
			secondMajors.add(new Choice(0, major+"（其他）", ""));
		}
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new SelectSecondMajorItemClickListener(this);
	
	private View.OnClickListener backClickListener = new SelectSecondMajorCloseListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_second_major);
        
        major = getIntent().getExtras().getString("major");
        
        backButton = (ImageButton) findViewById(R.id.ib_back);
        backButton.setOnClickListener(backClickListener);
        
        // Both lookups must come before loadSecondMajors, which hides the hint when rows are found
        // and needs the list view in place for the adapter afterwards.
        hintText = (TextView) findViewById(R.id.tv_hint);
        secondMajorListView = (ListView) findViewById(R.id.lv_second_majors);
        
        loadSecondMajors();
        
        adapter = new PlainListAdapter(this, secondMajors);
        if (adapter == null) Log.i("SelectSecondMajorActivity", "adapter = null");
        if (secondMajorListView == null) Log.i("SelectSecondMajorActivity", "lvSecondMajors = null");
        secondMajorListView.setAdapter(adapter);
        secondMajorListView.setOnItemClickListener(itemClickListener);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectSecondMajorActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelectSecondMajorActivity");
        MobclickAgent.onResume(this);
    }
}
