/*
 * Saves edits to nickname, gender, school and major. The confirm button is detached at once. If
 * nothing changed or the nickname is invalid, it is re-attached and a toast is shown; otherwise a
 * background update sends only the changed fields and null for the rest.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.UpdateNameAndGenderThread;
import cn.selrivo.android.util.EmailValidator;

class SaveInfoClickListener implements View.OnClickListener {
	
	private final ModifyInfoActivity activity;
	
	SaveInfoClickListener(ModifyInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
	    activity.confirmButton.setOnClickListener(null);
	    // Only the nickname is trimmed; school and major are compared exactly as displayed.
	    String nickname = activity.nicknameEdit.getText().toString().trim();
	    String school = activity.schoolText.getText().toString();
	    String major = activity.majorText.getText().toString();
	    // Gender counts as unchanged when isMale agrees with the stored value, for example isMale
	    // true with a stored "男".
	    boolean isGenderUnchanged = activity.isMale ? RingApplication.currentUser.getGender().equals("男") : RingApplication.currentUser.getGender().equals("女");
	    if (nickname.equals(RingApplication.currentUser.getUserName())
	            && isGenderUnchanged
	            && school.equals(RingApplication.currentUser.getUniversity())
	            && major.equals(RingApplication.currentUser.getMajor())) {
	    	Toast.makeText(activity, "性别、昵称、学校、专业均未做修改", Toast.LENGTH_SHORT).show();
	    	activity.confirmButton.setOnClickListener(activity.confirmClickListener);
	    } else if (!EmailValidator.isValidUserName(nickname)) {
	    	Toast.makeText(activity, "请使用合法的用户名，只能使用字母、数字、汉字、下划线，且不能超过20字符", Toast.LENGTH_SHORT).show();
	    	activity.confirmButton.setOnClickListener(activity.confirmClickListener);
	    } else {
	        Log.i("ModifyInfoActivity", "RingApplication.user.getUser_name()= "+RingApplication.currentUser.getUserName()
	                +" name = "+nickname);
	        if (RingApplication.currentUser.getUserName().equals(nickname)) {
	        	Log.i("ModifyInfoActivity", "相同");
	        	nickname = null;
	        }
	        // Example: if only gender changed from "男" to female, nickname, school and major are
	        // null and gender is "女".
	        String gender = isGenderUnchanged ? null : (activity.isMale ? "男" : "女");
	        school = school.equals(RingApplication.currentUser.getUniversity()) ? null : school;
	        major = major.equals(RingApplication.currentUser.getMajor()) ? null : major;
	        // The button stays detached while the thread runs; ModifyInfoResultHandler re-attaches
	        // it whenever it handles a message.
	        UpdateNameAndGenderThread t = new UpdateNameAndGenderThread(activity, activity.infoHandler, Integer.parseInt(RingApplication.currentUser.getUserId()), nickname, gender, school, major);
	        new Thread(t).start();
	    }
    }
}
