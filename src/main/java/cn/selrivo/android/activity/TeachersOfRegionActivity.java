/*
 * Lists regions parsed from the region_names string array; item clicks and the back button are
 * handled by separate listener objects. onCreate loads the regions before it creates the adapter
 * from them, and pause and resume report the page to the analytics agent.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import cn.selrivo.android.R;
import cn.selrivo.android.adapter.PlainListAdapter;
import cn.selrivo.android.model.Choice;

public class TeachersOfRegionActivity extends Activity {

	List<Choice> regions;
	private PlainListAdapter regionAdapter;
	private ListView listView;
	private ImageButton backButton;

	private Handler handler;

	private void loadRegions() {
		new Random();
		String[] regionNames=getResources().getStringArray(R.array.region_names);
		
		regions = new ArrayList<Choice>();
		// 每项为“地区名 数量”，空格前为名称
		for (int i = 0; i < regionNames.length; i++) {
			// Every entry must contain a space: otherwise indexOf returns -1 and substring(0, -1)
			// throws. For "A 12" the name is "A" and the detail keeps the leading space, giving "
			// 12" plus the suffix; ids are array indexes from 0, so no entry is skipped.
			int spaceIndex=regionNames[i].indexOf(" ");
			regions.add(new Choice(i,regionNames[i].substring(0, spaceIndex),regionNames[i].substring(spaceIndex)+"所学校"));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teachers_of_region);
		listView = (ListView) findViewById(R.id.teacher_list_regions);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(backClickListener);
		loadRegions();
		handler = new TeachersOfRegionHandler(this);
		regionAdapter = new PlainListAdapter(this, regions);
		listView.setAdapter(regionAdapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	private AdapterView.OnItemClickListener itemClickListener = new RegionItemClickListener(this);

	private View.OnClickListener backClickListener = new TeachersOfRegionBackListener(this);

	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TeachersOfRegionActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TeachersOfRegionActivity");
		MobclickAgent.onResume(this);
	}
}
