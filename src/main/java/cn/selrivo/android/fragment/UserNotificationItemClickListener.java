package cn.selrivo.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.activity.GalleryImagesActivity;
import cn.selrivo.android.activity.TeacherAssertDetailActivity;
import cn.selrivo.android.database.LocalDatabaseTools;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.model.TeacherComment;
import cn.selrivo.android.model.TeacherImage;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Marks a user notification as read and opens the screen matching its type.
 */
class UserNotificationItemClickListener implements AdapterView.OnItemClickListener {
    final UserNotificationFragment fragment;

    UserNotificationItemClickListener(UserNotificationFragment notificationFragment) {
        this.fragment = notificationFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.fragment.selectedNotification = this.fragment.notifications.get(paramInt);
        // 0 selects the user notification kind. The system list passes 1 to the same call.
        LocalDatabaseTools.markNotificationRead(0, this.fragment.selectedNotification.getId());
        paramView.findViewById(R.id.iv_unread).setVisibility(View.INVISIBLE);
        int type = this.fragment.selectedNotification.getType();
        Log.i("UserNotiFragment", "类型为" + type);
        // Types 1 and 2 open comment detail and type 3 opens the gallery. Other types only mark
        // the row read.
        switch (type) {
            default:
                return;
            case 1:
                this.fragment.selectedNotification.markAsRead();
                try {
                    // Type 1 carries an array of comments, and the last entry, at index length -
                    // 1, is opened.
                    TeacherComment localTeacherComment1 = TeacherComment.fromJson(this.fragment.selectedNotification.getCommentArray().getJSONObject(-1 + this.fragment.selectedNotification.getCommentArray().length()));
                    Intent localIntent1 = new Intent(this.fragment.context, TeacherAssertDetailActivity.class);
                    Bundle localBundle1 = new Bundle();
                    localBundle1.putSerializable("assets", localTeacherComment1);
                    localBundle1.putInt("position", 0);
                    Teacher localTeacher1 = new Teacher();
                    // Only the teacher id is set. The id text must be numeric, or parseInt throws
                    // NumberFormatException, which is caught below, and nothing opens.
                    localTeacher1.setTId(Integer.parseInt(this.fragment.selectedNotification.getTeacherIdText()));
                    localBundle1.putSerializable("teacher", localTeacher1);
                    localIntent1.putExtras(localBundle1);
                    this.fragment.startActivity(localIntent1);
                    return;
                } catch (JSONException localJSONException1) {
                    localJSONException1.printStackTrace();
                    return;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                this.fragment.selectedNotification.markAsRead();
                try {
                    // Type 2 carries a single comment object rather than an array.
                    TeacherComment localTeacherComment2 = TeacherComment.fromJson(this.fragment.selectedNotification.getCommentObject());
                    Intent localIntent2 = new Intent(this.fragment.context, TeacherAssertDetailActivity.class);
                    Bundle localBundle2 = new Bundle();
                    localBundle2.putSerializable("assets", localTeacherComment2);
                    localBundle2.putInt("position", 0);
                    Teacher localTeacher2 = new Teacher();
                    localTeacher2.setTId(Integer.parseInt(this.fragment.selectedNotification.getTeacherIdText()));
                    localBundle2.putSerializable("teacher", localTeacher2);
                    localIntent2.putExtras(localBundle2);
                    this.fragment.startActivity(localIntent2);
                    return;
                } catch (JSONException localJSONException2) {
                    localJSONException2.printStackTrace();
                    return;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
            // Type 3 falls out of the switch into the gallery code below.
            case 3:
        }
        Intent localIntent3 = new Intent(this.fragment.context, GalleryImagesActivity.class);
        Bundle localBundle3 = new Bundle();
        Teacher localTeacher3 = new Teacher();
        // Here the teacher id is read as a number, while types 1 and 2 parse it from text.
        localTeacher3.setTId(this.fragment.selectedNotification.getTeacherId());
        localBundle3.putSerializable("teacher", localTeacher3);
        // The gallery gets a one-image list built from the notification and opens at position 0.
        ArrayList localArrayList = new ArrayList();
        TeacherImage teacherImage = new TeacherImage();
        teacherImage.setId(Integer.parseInt(this.fragment.selectedNotification.getImageIdText()));
        // The current user fills the user id, uploader id and nickname.
        teacherImage.setUserId(Integer.parseInt(RingApplication.currentUser.getUserId()));
        teacherImage.setUserName(this.fragment.selectedNotification.getUserName());
        teacherImage.setTime(this.fragment.selectedNotification.getTime());
        teacherImage.setUploaderId(Integer.parseInt(RingApplication.currentUser.getUserId()));
        teacherImage.setNickname(RingApplication.currentUser.getUserName());
        // Built from the parsed image id: "42" gives /images/upload/42.jpg, and "042" gives the
        // same path.
        String str = "/images/upload/" + Integer.parseInt(this.fragment.selectedNotification.getImageIdText()) + ".jpg";
        teacherImage.setPath(str);
        Log.i("UserNotiFragment", "设定的图片路径为：" + str);
        localArrayList.add(teacherImage);
        localBundle3.putSerializable("images", localArrayList);
        localBundle3.putInt("position", 0);
        localIntent3.putExtras(localBundle3);
        this.fragment.startActivity(localIntent3);
    }
}
