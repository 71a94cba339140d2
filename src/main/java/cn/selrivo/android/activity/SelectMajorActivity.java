/*
 * Lists majors from the majors string-array resource and passes a major picked on a later screen
 * back to whoever opened this one. onCreate wires the back button, builds the majors list with
 * loadMajors, then hands that list to a PlainListAdapter. Item clicks and back clicks go to
 * listener objects constructed with this activity. A RESULT_OK reply for request code 601 becomes
 * this activity's own result, and onResume and onPause bracket the page for the analytics agent.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

public class SelectMajorActivity extends Activity {
	
	private PlainListAdapter adapter;
	private ListView majorListView;
	private ImageButton backButton;
	List<Choice> majors;

	/**
	 * Rebuilds majors from the array but skips entry 0, and each choice's id is its array index. A
	 * four-name array gives three choices with ids 1 to 3, and a one-name array gives an empty
	 * list.
	 */
	private void loadMajors() {
		majors = new ArrayList<Choice>();
		String[] majorNames = getResources().getStringArray(R.array.majors);
		for (int i = 1; i < majorNames.length; i++) {
			Choice major = new Choice(i, majorNames[i], "");
			majors.add(major);
		}
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new SelectMajorItemClickListener(this);
	
	private View.OnClickListener backClickListener = new SelectMajorCloseListener(this);
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (resultCode != RESULT_OK) return;
    	switch (requestCode) {
    	// The returned "major" extra is copied onto this activity's launch intent and returned as
    	// its result before the screen closes, so the choice travels one more step back.
    	case 601:
    		Intent intent = getIntent();
    		Bundle bundle = new Bundle();
    		String major = data.getStringExtra("major");
    		bundle.putString("major", major);
    		intent.putExtras(bundle);
    		setResult(RESULT_OK, intent);
    		finish();
    		break;
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_major);
        
        majorListView = (ListView) findViewById(R.id.lv_majors);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        backButton.setOnClickListener(backClickListener);
        
        // Must run before the adapter is built, because it creates the list the adapter is given.
        loadMajors();
        
        adapter = new PlainListAdapter(this, majors);
        majorListView.setAdapter(adapter);
        majorListView.setOnItemClickListener(itemClickListener);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectMajorScreen");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelectMajorScreen");
        MobclickAgent.onResume(this);
    }
}
