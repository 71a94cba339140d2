/*
 * Lets the user edit a teacher's tag string, which starts from the tagStr intent extra, next to a
 * list built from eight fixed tag categories. initTags fills tags before the SimpleTextAdapter is
 * created over it. Item clicks, confirm and cancel go to helper listeners built with this
 * activity. Of the two package-private dialog listeners, the positive one finishes the activity
 * and the negative one does nothing.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.selrivo.android.R;
import cn.selrivo.android.adapter.SimpleTextAdapter;
import cn.selrivo.android.model.Category;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AssertTeacherAddTagActivity extends Activity {
	EditText tagEdit;
	private ListView tagListView;
	String tagStr;
	int minTags = 3, maxTags = 5;
	private Button cancelButton, confirmButton;
	private SimpleTextAdapter tagAdapter;
	private View.OnClickListener confirmListener = new AssertTeacherAddTagConfirmListener(this),
			cancelListener = new AssertTeacherAddTagBackListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new AssertTeacherTagItemClickListener(this);
	List<Category> tags;
	/**
	 * Each Category gets a sequential id from 0 to 7, a label, and a third value that is 0 for the
	 * first three entries and 1 for the other five.
	 */
	private void initTags() {
		tags = new ArrayList<Category>();
		tags.add(new Category(0, "RA高", 0));
		tags.add(new Category(1, "项目多", 0));
		tags.add(new Category(2, "人脉广", 0));
		tags.add(new Category(3, "严厉", 1));
		tags.add(new Category(4, "负责", 1));
		tags.add(new Category(5, "幽默", 1));
		tags.add(new Category(6, "可爱", 1));
		tags.add(new Category(7, "帅气", 1));
	}
	
	DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			finish();
		}
		
	};
	
	DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assert_teacher_add_tag);
		Intent i = getIntent();
		tagStr = i.getStringExtra("tagStr");
		cancelButton = (Button) findViewById(R.id.cancel);
		confirmButton = (Button) findViewById(R.id.confirm);
		tagEdit = (EditText) findViewById(R.id.relation_edit);
		tagListView = (ListView) findViewById(R.id.tag_list_view);
		// When no tagStr extra was passed, the edit box keeps the text from its layout.
		if (tagStr != null) {
			tagEdit.setText(tagStr);
		}
		// initTags must run before the adapter is built, since the adapter is given the tags list.
		initTags();
		tagAdapter = new SimpleTextAdapter(this, tags);
		tagListView.setAdapter(tagAdapter);
		tagListView.setOnItemClickListener(itemClickListener);
		cancelButton.setOnClickListener(cancelListener);
		confirmButton.setOnClickListener(confirmListener);
	}

    /**
     * Reports the analytics page end and pause, paired with the page start and resume in onResume
     * under the same name.
     */
    public void onPause() {
        super.onPause();        
        MobclickAgent.onPageEnd("AssertTeacherAddTagActivity"); 
        MobclickAgent.onPause(this);
    }
    
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AssertTeacherAddTagActivity");
        MobclickAgent.onResume(this);        
    }
}
