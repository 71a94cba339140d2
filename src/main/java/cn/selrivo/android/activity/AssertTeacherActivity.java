/*
 * Collects a comment on one teacher: free text, a star rating, an anonymity switch, a relation and
 * a space-separated tag string, with the teacher's name and id read from the launching intent. The
 * relation and tags arrive through onActivityResult, which stores them in relation and tagStr and
 * updates their views. Submission, text counting and handler work go to helper objects built with
 * this activity, and these can reach its package-private fields from the same package. Leaving by
 * back or cancel goes through onBackPressed, which finishes at once only when nothing has been
 * entered and otherwise asks for confirmation.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.model.TeacherComment;

import com.umeng.analytics.MobclickAgent;

public class AssertTeacherActivity extends Activity {
	EditText commentEdit;
	TextView wordCountView, wordCountHintView;
	Switch anonymousSwitch;
	RatingBar ratingBar;
	private LinearLayout tagRow, tagsLayout, relationRow;
	private TextView relationView, firstTagView, secondTagView, thirdTagView;
	private Button confirmButton;
	Button cancelButton;
	LinearLayout extraLayout;
	/**
	 * These listeners are created during construction, before onCreate has found any view. Each
	 * helper therefore receives the activity while its view fields are still null, and onCreate
	 * attaches the listeners only after the lookups.
	 */
	private View.OnClickListener relationClickListener = new AssertRelationClickListener(this),
			tagClickListener = new AssertAddTagClickListener(this),
			submitListener = new AssertTeacherSubmitListener(this);
	private TextWatcher commentWatcher = new AssertTextCounter(this);
	private CompoundButton.OnCheckedChangeListener checkedListener = new AssertCheckedListener(this);
	DialogInterface.OnClickListener dialogPositiveListener = new AssertTeacherConfirmSubmitListener(this),
			dialogNegativeListener = new AssertTeacherDialogDismissListener(this);
	/**
	 * relation and tagStr stay null until a result arrives; onBackPressed treats null and empty
	 * the same way.
	 */
	String teacherName, relation, tagStr;
	/**
	 * maxWordCount seeds the initial counter text with 1000, and teacherId falls back to 0 when
	 * the intent has no teacher_ID extra.
	 */
	int maxWordCount = 1000, teacherId;
	TeacherComment teacherModel;
	Handler handler;
	private void initHandler() {
		handler = new AssertResultHandler(this);
	}
	
	/**
	 * Trims the string, keeps it in tagStr and splits it on single spaces, then shows the first
	 * three pieces in the three tag views. For example, "负责 幽默" shows two tags and hides the
	 * third. A null argument changes nothing. A blank argument leaves tags[0] empty, so the whole
	 * tag layout is hidden.
	 */
	private void showTags(String tagStr) {
		if (tagStr != null) {
			tagStr = tagStr.trim();
			this.tagStr = tagStr;
			String[] tags = tagStr.split(" ");
			if (tags.length > 0 && tags[0].length() > 0) {
				firstTagView.setText(tags[0]);
				firstTagView.setVisibility(View.VISIBLE);
				tagsLayout.setVisibility(View.VISIBLE);
			} else {
				tagsLayout.setVisibility(View.GONE);
			}
			if (tags.length > 1) {
				secondTagView.setText(tags[1]);
				secondTagView.setVisibility(View.VISIBLE);
			} else {
				secondTagView.setVisibility(View.GONE);
			}
			if (tags.length > 2) {
				thirdTagView.setText(tags[2]);
				thirdTagView.setVisibility(View.VISIBLE);
			} else {
				thirdTagView.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 carries the relation and request code 3 the tag string. Results 1 and 4
		// hold the data in the extras "relation" and "tagStr", while results 2 and 5 only show a
		// failure toast. Any other code or result leaves the screen as it was.
		switch (requestCode) {
		case 0:
			switch (resultCode) {
			case 1:
				relation = data.getStringExtra("relation");
				relationView.setText(relation);
				relationView.setVisibility(View.VISIBLE);
				break;
			case 2:
				Toast.makeText(this, "标记关系失败", Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		case 3:
			switch (resultCode) {
			case 4:
				String tagStr = data.getStringExtra("tagStr");
				showTags(tagStr);
				break;
			case 5:
				Toast.makeText(this, "添加标签失败", Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assert_teacher);
		teacherName = getIntent().getStringExtra("teacherName");
		teacherId = getIntent().getIntExtra("teacher_ID", 0);
		Log.i("AssertTeacherActivity","teacher_ID为" + teacherId);
		wordCountHintView = (TextView) findViewById(R.id.assert_comment_word_hint);
		commentEdit = (EditText) findViewById(R.id.assert_comment_edit);
		anonymousSwitch = (Switch) findViewById(R.id.assert_people_switch);
		confirmButton = (Button) findViewById(R.id.confirm);
		cancelButton = (Button) findViewById(R.id.cancel);
		wordCountView = (TextView) findViewById(R.id.assert_word_counter);
		ratingBar = (RatingBar) findViewById(R.id.assert_rating_bar);
		tagRow = (LinearLayout) findViewById(R.id.assert_tag_row);
		tagsLayout = (LinearLayout) findViewById(R.id.assert_tags_layout);
		relationRow = (LinearLayout) findViewById(R.id.assert_relation_row);
		relationView = (TextView) findViewById(R.id.assert_relation_view);
		firstTagView = (TextView) findViewById(R.id.assert_first_tag);
		secondTagView = (TextView) findViewById(R.id.assert_second_tag);
		thirdTagView = (TextView) findViewById(R.id.assert_third_tag);
		extraLayout = (LinearLayout) findViewById(R.id.assert_extra_layout);
		commentEdit.setHint("写下对" + teacherName + "老师的评价");
		commentEdit.addTextChangedListener(commentWatcher);
		wordCountView.setText("您还可以输入" + maxWordCount + "字");
		confirmButton.setOnClickListener(submitListener);
		// cancelListener is declared further down, but as a field initialiser it is already set
		// when this line runs.
		cancelButton.setOnClickListener(cancelListener);
		anonymousSwitch.setOnCheckedChangeListener(checkedListener);
		relationRow.setOnClickListener(relationClickListener);
		tagRow.setOnClickListener(tagClickListener);
		initHandler();
	}

    /**
     * Reports the page end under the same name that onResume uses for the page start, so each
     * pause pairs with a resume.
     */
    public void onPause() {
        super.onPause();        
        MobclickAgent.onPageEnd("AssertTeacherActivity"); 
        MobclickAgent.onPause(this);
    }
    
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AssertTeacherActivity");
        MobclickAgent.onResume(this);        
    }
	
	View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
		
	};
    
	/**
	 * Confirms discarding the draft by finishing the activity. The negative listener below has an
	 * empty body, so that button only dismisses the dialog.
	 */
	DialogInterface.OnClickListener backPositiveListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			finish();
		}
		
	};
	
	DialogInterface.OnClickListener backNegativeListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
		
	};
	
	/**
	 * Treats the draft as empty only when the trimmed comment is empty, the rating is 0, the
	 * switch is off, and both relation and tagStr are null or empty; in that case it finishes
	 * without asking. If any one of these is set, such as a rating above 0, it opens the discard
	 * dialog instead.
	 */
	@Override
	public void onBackPressed() {
		String comment = commentEdit.getText().toString().trim();
		boolean isAnonymous = anonymousSwitch.isChecked();
		float stars = ratingBar.getRating();
		if ("".equals(comment) && stars == 0 && !isAnonymous && 
				(tagStr == null || "".equals(tagStr)) && (relation == null || "".equals(relation))) {
			Intent intent = new Intent();
			finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("放弃编辑？");
			builder.setPositiveButton("确定", backPositiveListener);
			builder.setNegativeButton("取消", backNegativeListener);
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
}
