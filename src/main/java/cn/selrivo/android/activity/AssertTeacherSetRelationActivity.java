/*
 * Builds a screen for choosing a relation, with one edit field and six buttons. In onCreate, each
 * button is bound to its own listener object constructed with this activity. Page views are
 * reported to the analytics library from onPause and onResume.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.selrivo.android.R;

import com.umeng.analytics.MobclickAgent;

public class AssertTeacherSetRelationActivity extends Activity {
	private Button confirmButton, eraseButton, parentButton, 
			friendButton, studentButton, colleagueButton;
	private EditText relationEdit;
	/**
	 * All listeners are created at construction with a reference to this activity, before any
	 * button exists. onCreate attaches them once the views have been found.
	 */
	private View.OnClickListener friendListener = new SetRelationTaughtListener(this),
			parentListener = new SetRelationTouchedListener(this),
			studentListener = new SetRelationSeniorListener(this),
			colleagueListener = new SetRelationHeadTeacherListener(this),
			confirmListener = new SetRelationCloseListener(this),
			eraseListener = new SetRelationHeardListener(this);
	private DialogInterface.OnClickListener discardPositiveListener = new SetRelationConfirmDialogListener(this),
			discardNegativeListener = new SetRelationDismissDialogListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assert_teacher_set_relation);
		confirmButton = (Button) findViewById(R.id.confirm);
		relationEdit = (EditText) findViewById(R.id.relation_edit);
		eraseButton = (Button) findViewById(R.id.relation_erase);
		parentButton = (Button) findViewById(R.id.relation_parent);
		friendButton = (Button) findViewById(R.id.relation_friend);
		colleagueButton = (Button) findViewById(R.id.relation_colleague);
		studentButton = (Button) findViewById(R.id.relation_student);
		// Each button has its own listener field, so changing one button's behaviour means
		// changing the matching initialiser above.
		confirmButton.setOnClickListener(confirmListener);
		eraseButton.setOnClickListener(eraseListener);
		parentButton.setOnClickListener(parentListener);
		friendButton.setOnClickListener(friendListener);
		colleagueButton.setOnClickListener(colleagueListener);
		studentButton.setOnClickListener(studentListener);
	}
	
    /**
     * Ends the analytics page before pausing, the reverse of the start-then-resume order in
     * onResume.
     */
    public void onPause() {
        super.onPause();        
        MobclickAgent.onPageEnd("AssertTeacherSetRelationActivity"); 
        MobclickAgent.onPause(this);
    }
    
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AssertTeacherSetRelationActivity");
        MobclickAgent.onResume(this);        
    }
}
