/*
 * Collects five trimmed fields from the correction form, validates them and, if any is filled,
 * submits them with the teacher and user ids on a background SubmitCorrectedTeacherInfoThread. The
 * value read from phoneEdit is treated as an email and checked only when non-empty. The check for
 * an entirely empty form comes after the email check.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.SubmitCorrectedTeacherInfoThread;
import cn.selrivo.android.util.EmailValidator;

class CorrectTeacherInfoSubmitListener implements View.OnClickListener
{
	final CorrectTeacherInfoActivity activity;
	
	CorrectTeacherInfoSubmitListener (CorrectTeacherInfoActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		String name = activity.nameEdit.getText().toString().trim();
		String school = activity.schoolEdit.getText().toString().trim();
		String department = activity.positionEdit.getText().toString().trim();
		String email = activity.phoneEdit.getText().toString().trim();
		String intro = activity.introEdit.getText().toString().trim();
		
		//先验证，是否有错误的邮箱格式
		if ((! "".equals(email)) && (! EmailValidator.isValid(email)))
		{
			Toast.makeText (activity, "邮箱格式不正确哦", Toast.LENGTH_SHORT).show();
			// Setting a background resource can replace the view's padding, so the horizontal
			// padding is restored from nameEdit's left padding on both sides.
			activity.phoneEdit.setBackgroundResource(R.drawable.wholethingerror);
			activity.phoneEdit.setPadding (activity.nameEdit.getPaddingLeft(), activity.phoneEdit.getPaddingTop(), activity.nameEdit.getPaddingLeft(), activity.phoneEdit.getPaddingBottom());
			return;
		}
		else
			activity.phoneEdit.setBackgroundResource(R.drawable.wholething);
		
		if (name.equals("") && school.equals("") && department.equals("") && email.equals("") && intro.equals("")) //至少填一项，否则不上传
		{
			Toast.makeText (activity, "请至少填写一项内容", Toast.LENGTH_SHORT).show();
			return;
		}
		else //至少填了一项并验证过其格式的正确性之后，才开始上传纠错到服务器
		{
			// The array order is university (nameEdit), college (schoolEdit), department, email,
			// intro. parseInt throws if the user id is not numeric.
			new Thread (new SubmitCorrectedTeacherInfoThread (activity, activity.handler, 
					new String [] {name, school, department, email, intro}, 
					activity.teacher.getId(), 
					Integer.parseInt (RingApplication.currentUser.getUserId()))).start();
		}
	}

}
