/*
 * Edits five fields of a teacher passed in as a Serializable extra named teacher, filling each
 * edit box from one teacher getter. onBackPressed compares the trimmed text of every box with the
 * same getter and finishes only when all five match; otherwise it asks before discarding. Confirm
 * and cancel clicks, the dialog buttons and the handler are all helper objects built with this
 * activity.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.selrivo.android.R;
import cn.selrivo.android.model.Teacher;

import com.umeng.analytics.MobclickAgent;

public class CorrectTeacherInfoActivity extends Activity {
	/**
	 * These boxes are package-private, so same-package helpers holding this activity can read the
	 * edited values.
	 */
	EditText nameEdit, schoolEdit, positionEdit, phoneEdit, introEdit;
	private View.OnClickListener cancelListener = new CorrectTeacherInfoSubmitListener(this),
			confirmListener = new CorrectTeacherBackListener(this);
	private Button confirmButton, cancelButton;
	Teacher teacher;
	Handler handler;
	DialogInterface.OnClickListener discardPositiveListener = new CorrectTeacherExitConfirmListener(this),
    		discardNegativeListener = new CorrectTeacherCancelListener(this);
	
	private void initHandler() {
		handler = new CorrectTeacherInfoHandler(this);
	}
	
	@Override
	public void onBackPressed() {
		String nameStr = nameEdit.getText().toString().trim();
		String schoolStr = schoolEdit.getText().toString().trim();
		String positionStr = positionEdit.getText().toString().trim();
		String phoneStr = phoneEdit.getText().toString().trim();
		String introStr = introEdit.getText().toString().trim();
		// Each box here must be compared with the getter it was filled from in onCreate, or an
		// untouched form counts as edited. Because the text is trimmed, a change that only adds
		// spaces at either end still counts as unchanged.
		if (nameStr.equals(teacher.getUniversityName()) && 
				schoolStr.equals(teacher.getCollegeName()) && 
				positionStr.equals(teacher.getGrade()) && 
				phoneStr.equals(teacher.getMail()) && 
				introStr.equals(teacher.getIntro())) {
			finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("放弃编辑？");
			builder.setPositiveButton("确定", discardPositiveListener);
			builder.setNegativeButton("取消", discardNegativeListener);
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_correct_teacher_info);
		Intent i = getIntent();
		// teacher must be present, because every setText below and onBackPressed dereference it.
		teacher = (Teacher)i.getSerializableExtra("teacher");
		confirmButton = (Button) findViewById(R.id.confirm);
		cancelButton = (Button) findViewById(R.id.cancel);
		nameEdit = (EditText) findViewById(R.id.teacher_name_edit);
		schoolEdit = (EditText) findViewById(R.id.teacher_academy_edit);
		positionEdit = (EditText) findViewById(R.id.teacher_position_edit);
		phoneEdit = (EditText) findViewById(R.id.teacher_phone_edit);
		introEdit = (EditText) findViewById(R.id.teacher_intro_edit);
		confirmButton.setOnClickListener(confirmListener);
		cancelButton.setOnClickListener(cancelListener);
		nameEdit.setText(teacher.getUniversityName());
		schoolEdit.setText(teacher.getCollegeName());
		positionEdit.setText(teacher.getGrade());
		phoneEdit.setText(teacher.getMail());
		introEdit.setText(teacher.getIntro());
		initHandler();
	}
	
    /**
     * Reports the analytics page end and then the pause, the reverse of onResume.
     */
    public void onPause() {
        super.onPause();        
        MobclickAgent.onPageEnd("CorrectTeacherInfoActivity"); 
        MobclickAgent.onPause(this);
    }
    
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CorrectTeacherInfoActivity");
        MobclickAgent.onResume(this);        
    }
}
