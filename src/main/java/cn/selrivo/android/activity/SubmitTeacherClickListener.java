/*
 * Validates the add-teacher form and, if every check passes and the user is logged in, uploads the
 * teacher on a new thread with a progress dialog. The back button is disabled for the duration of
 * the tap. It is restored on each path that does not start the upload; on the upload path it stays
 * detached here.
 */
package cn.selrivo.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.AddTeacherThread;
import cn.selrivo.android.util.EmailValidator;
import cn.selrivo.android.util.TimeUtil;

class SubmitTeacherClickListener implements View.OnClickListener {
    final AddTeacherActivity activity;

    SubmitTeacherClickListener(AddTeacherActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Detaching back first stops the screen from being left while the submission is being
        // prepared.
        activity.backButton.setOnClickListener(null);
        String teacherName = activity.nameInput.getText().toString().trim();
        String teacherPhone = activity.phoneInput.getText().toString().trim();
        String teacherEmail = activity.emailInput.getText().toString().trim();
        String teacherRemark = activity.remarkInput.getText().toString().trim();
        // A spinner with nothing selected would throw here, since `getSelectedItem` can return
        // null.
        String teacherSchool = activity.schoolSpinner.getSelectedItem().toString();
        String teacherCollege = activity.collegeSpinner.getSelectedItem().toString();
        // The degree is read from `genderGroup`; no checked button and the fourth button both give
        // 其他.
        int degreeIndex = activity.genderGroup.getCheckedRadioButtonId();
        String degree = "";
        switch (degreeIndex) {
            case R.id.degree_one:
                degree = "院士";
                break;
            case R.id.degree_two:
                degree = "教授";
                break;
            case R.id.degree_three:
                degree = "副教授";
                break;
            case R.id.degree_four:
                degree = "其他";
                break;
            default:
                degree = "其他";
                break;
        }
        int typeIndex = activity.typeGroup.getCheckedRadioButtonId();
        String teacherType = "";
        // Any type button other than the first three, or none checked, gives 其他.
        switch (typeIndex) {
            case R.id.property_one:
                teacherType = "博导";
                break;
            case R.id.property_two:
                teacherType = "硕导";
                break;
            case R.id.property_three:
                teacherType = "讲师";
                break;
            default:
                teacherType = "其他";
                break;
        }
        boolean validEmail = true;
        // Email is optional: an empty value passes, and only a non-empty value that fails
        // `EmailValidator` is flagged.
        if (!"".equals(teacherEmail) && !EmailValidator.isValid(teacherEmail)) {
            Toast.makeText(activity, "邮箱格式不正确哦", Toast.LENGTH_SHORT).show();
            validEmail = false;
            // Setting a background drawable can replace the view's padding with the drawable's
            // own, so the horizontal padding is set again after each background change.
            activity.emailInput.setBackgroundResource(R.drawable.input_error);
            // 恢复对话框内间距
            activity.emailInput.setPadding(activity.photoViewPaddingLeft,
                    activity.emailInput.getPaddingTop(), activity.photoViewPaddingLeft,
                    activity.emailInput.getPaddingBottom());
        } else {
            activity.emailInput.setBackgroundResource(R.drawable.input_custom);
            // 恢复对话框内间距
            activity.emailInput.setPadding(activity.photoViewPaddingLeft,
                    activity.emailInput.getPaddingTop(), activity.photoViewPaddingLeft,
                    activity.emailInput.getPaddingBottom());
        }
        // Name is required. Input of only spaces trims to empty and is cleared so the hint shows
        // through.
        boolean nameIsValid = true;
        if (teacherName.equals("")) {
            activity.nameInput.setText("");
            activity.nameInput.setHint("请输入姓名");
            nameIsValid = false;
            // The name field reuses the email field's top and bottom padding.
            activity.nameInput.setBackgroundResource(R.drawable.input_error);
            // 恢复对话框内间距
            activity.nameInput.setPadding(activity.photoViewPaddingLeft,
                    activity.emailInput.getPaddingTop(), activity.photoViewPaddingLeft,
                    activity.emailInput.getPaddingBottom());
        } else {
            activity.nameInput.setBackgroundResource(R.drawable.input_custom);
            // 恢复对话框内间距
            activity.nameInput.setPadding(activity.photoViewPaddingLeft,
                    activity.emailInput.getPaddingTop(), activity.photoViewPaddingLeft,
                    activity.emailInput.getPaddingBottom());
        }
        // The remark is required as well and gets equal padding on all four sides.
        boolean remarkIsValid = true;
        if (teacherRemark.equals("")) {
            activity.remarkInput.setText("");
            activity.remarkInput.setHint("请输入简介");
            remarkIsValid = false;
            activity.remarkInput.setBackgroundResource(R.drawable.input_error);
            // 恢复对话框内间距
            activity.remarkInput.setPadding(activity.photoViewPaddingLeft,
                    activity.photoViewPaddingLeft, activity.photoViewPaddingLeft,
                    activity.photoViewPaddingLeft);
        } else {
            activity.remarkInput.setBackgroundResource(R.drawable.input_custom);
            // 恢复对话框内间距
            activity.remarkInput.setPadding(activity.photoViewPaddingLeft,
                    activity.photoViewPaddingLeft, activity.photoViewPaddingLeft,
                    activity.photoViewPaddingLeft);
        }
        // The placeholder entries count as no choice; a later tap simply checks them again.
        boolean locationIsValid = true;
        if ("请选择学校".equals(activity.schoolSpinner.getSelectedItem().toString())
                || "请选择学院".equals(activity.collegeSpinner.getSelectedItem().toString())) {
            locationIsValid = false;
            Toast.makeText(activity, "请选择合适的学校和学院", Toast.LENGTH_SHORT).show();
        }
        // All four checks run before this point, so every bad field is marked in one tap instead
        // of stopping at the first.
        if (validEmail && nameIsValid && remarkIsValid && locationIsValid) {
            // 如果成功登录的话就可以传数据了
            if (RingApplication.loggedIn) {
                // 重命名头像
                String remotePath = null;
                // The upload name is a timestamp plus the photo's extension. Example: `.../a.jpg`
                // gives `a.jpg`, then `.jpg`, then `<timestamp>.jpg`. A file name without a dot
                // makes `lastIndexOf` return -1 and `substring` throw.
                if (activity.selectedPhotoPath != null) {
                    String fileName = activity.selectedPhotoPath
                            .substring(activity.selectedPhotoPath.lastIndexOf("/") + 1);
                    String type = fileName.substring(fileName.lastIndexOf("."));
                    remotePath = TimeUtil.getTimeStamp() + type;
                }
                // 开启线程新增老师
                activity.progressDialog = ProgressDialog.show(activity, "添加老师",
                        "正在上传，请稍候...");
                // The dialog's key listener is set before the thread starts. `AddTeacherThread`
                // posts to `activity.handler` and receives both the remote name and the local
                // path, which may be null.
                activity.progressDialog.setOnKeyListener(activity.keyListener);
                (new Thread(new AddTeacherThread(activity, activity.handler, RingApplication.currentUser.getUserId(), teacherName, teacherSchool, teacherCollege, degree, teacherType,
                        teacherEmail, teacherPhone, remotePath, teacherRemark,
                        activity.selectedPhotoPath))).start();
            } else {
                // Login is checked only after validation, so a logged-out user still sees every
                // field error first.
                Toast.makeText(activity, "您还未登录哦", Toast.LENGTH_SHORT).show();
                activity.backButton.setOnClickListener(activity.backClickListener);
            }
        } else {
            activity.backButton.setOnClickListener(activity.backClickListener);
        }
    }
}
