/*
 * Lists regions with their school counts, parsed from the city_region_pairs string array, and
 * passes a school chosen on a later screen back to the caller. onCreate fills regions via
 * loadRegions, creates a SelectSchoolRegionHandler bound to this activity, and shows the list
 * through a PlainListAdapter. Item clicks and back clicks go to listener objects. A RESULT_OK
 * reply for request code 600 becomes this activity's own result, and onResume and onPause report
 * the page to the analytics agent.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.selrivo.android.R;
import cn.selrivo.android.adapter.PlainListAdapter;
import cn.selrivo.android.model.Choice;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SelectSchoolRegionActivity extends Activity {

	private PlainListAdapter adapter;
	private Handler handler;
    private ListView regionListView;
    private ImageButton backButton;
	List<Choice> regions;
	
	/**
	 * Unlike the other pickers, ids here start at 0 and match the array index.
	 */
	private void loadRegions() {
		new Random();
		String[] regionNames = getResources().getStringArray(R.array.city_region_pairs);
		regions = new ArrayList<Choice>();
		for (int i = 0; i < regionNames.length; i++) {
			// each entry is "<region> <count>"
			int split = regionNames[i].indexOf(" ");
			// Text before the first space becomes the name, and the detail keeps the space itself.
			// So "A 12" gives name "A" and detail " 12" followed by "所学校". An entry with no space
			// makes indexOf return -1, and substring(0, -1) throws.
			Choice region = new Choice(i, 
					regionNames[i].substring(0, split), 
					regionNames[i].substring(split)+"所学校");
			regions.add(region);
		}
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new SelectSchoolRegionItemClickListener(this);
	
	private View.OnClickListener backClickListener = new SelectSchoolRegionCloseListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) return;
		switch (requestCode) {
		// Copies the returned "school" extra onto this activity's launch intent and returns it as
		// the result, then closes, passing the choice one step further back.
		case 600:
			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			String school = data.getStringExtra("school");
			bundle.putString("school", school);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school_region);

        regionListView = (ListView) findViewById(R.id.lv_school_regions);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        backButton.setOnClickListener(backClickListener);
        
        loadRegions();
        
        handler = new SelectSchoolRegionHandler(this);
        
        adapter = new PlainListAdapter(this, regions);
        regionListView.setAdapter(adapter);
        regionListView.setOnItemClickListener(itemClickListener);
	}

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectSchoolRegionActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelectSchoolRegionActivity");
        MobclickAgent.onResume(this);
    }
}
