/*
 * Opens the target of a tapped user notification. Every tap first stores the notification as
 * selectedNotification, marks it read in the local database and hides the row's unread marker;
 * then the type picks the screen. Types 1 and 2 rebuild a TeacherComment from the notification's
 * JSON and open TeacherAssertDetailActivity with a Teacher holding only its id. Type 3 builds a
 * one-image list and opens GalleryImagesActivity. Other types stop after the read marking.
 */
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

class UserNotificationItemClickListener implements AdapterView.OnItemClickListener {
    final UserNotificationFragment fragment;

    UserNotificationItemClickListener(UserNotificationFragment notificationFragment) {
        this.fragment = notificationFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.selectedNotification = this.fragment.notifications.get(position);
        // The first argument is 0 here, while the system notification list passes 1.
        LocalDatabaseTools.markNotificationRead(0, this.fragment.selectedNotification.getId());
        view.findViewById(R.id.iv_unread).setVisibility(View.INVISIBLE);
        int type = this.fragment.selectedNotification.getType();
        Log.i("UserNotiFragment", "类型为" + type);
        switch (type) {
            default:
                return;
            case 1:
                // markAsRead is called only for types 1 and 2. Type 3 relies on the database
                // marking above.
                this.fragment.selectedNotification.markAsRead();
                try {
                    // Type 1 takes the last entry of the comment array, at index length minus 1,
                    // so three comments give index 2. A JSONException here is caught, and nothing
                    // opens.
                    TeacherComment lastComment = TeacherComment.fromJson(this.fragment.selectedNotification.getCommentArray().getJSONObject(-1 + this.fragment.selectedNotification.getCommentArray().length()));
                    Intent lastCommentIntent = new Intent(this.fragment.context, TeacherAssertDetailActivity.class);
                    Bundle lastCommentBundle = new Bundle();
                    // The detail screen receives the comment under "assets", position 0, and the
                    // teacher stub under "teacher".
                    lastCommentBundle.putSerializable("assets", lastComment);
                    lastCommentBundle.putInt("position", 0);
                    Teacher lastCommentTeacher = new Teacher();
                    // Only the teacher id is set. The id text must be numeric, or parseInt throws
                    // NumberFormatException, which is caught below, and nothing opens.
                    lastCommentTeacher.setTId(Integer.parseInt(this.fragment.selectedNotification.getTeacherIdText()));
                    lastCommentBundle.putSerializable("teacher", lastCommentTeacher);
                    lastCommentIntent.putExtras(lastCommentBundle);
                    this.fragment.startActivity(lastCommentIntent);
                    return;
                } catch (JSONException arrayJsonException) {
                    arrayJsonException.printStackTrace();
                    return;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                this.fragment.selectedNotification.markAsRead();
                try {
                    // Type 2 reads a single comment object instead of an array. Otherwise its
                    // steps match type 1.
                    TeacherComment comment = TeacherComment.fromJson(this.fragment.selectedNotification.getCommentObject());
                    Intent commentIntent = new Intent(this.fragment.context, TeacherAssertDetailActivity.class);
                    Bundle commentBundle = new Bundle();
                    commentBundle.putSerializable("assets", comment);
                    commentBundle.putInt("position", 0);
                    Teacher commentTeacher = new Teacher();
                    commentTeacher.setTId(Integer.parseInt(this.fragment.selectedNotification.getTeacherIdText()));
                    commentBundle.putSerializable("teacher", commentTeacher);
                    commentIntent.putExtras(commentBundle);
                    this.fragment.startActivity(commentIntent);
                    return;
                } catch (JSONException objectJsonException) {
                    objectJsonException.printStackTrace();
                    return;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
            // Case 3 has no body, so it falls out of the switch into the gallery code below. The
            // default case returns first, so only type 3 gets there.
            case 3:
        }
        Intent galleryIntent = new Intent(this.fragment.context, GalleryImagesActivity.class);
        Bundle galleryBundle = new Bundle();
        Teacher galleryTeacher = new Teacher();
        // Unlike types 1 and 2, the teacher id comes as a number from getTeacherId instead of
        // being parsed from text.
        galleryTeacher.setTId(this.fragment.selectedNotification.getTeacherId());
        galleryBundle.putSerializable("teacher", galleryTeacher);
        ArrayList images = new ArrayList();
        TeacherImage teacherImage = new TeacherImage();
        // No try block covers this branch, so a non-numeric image id text makes parseInt throw
        // NumberFormatException out of onItemClick.
        teacherImage.setId(Integer.parseInt(this.fragment.selectedNotification.getImageIdText()));
        // The user id, the uploader id and the nickname all come from the logged-in user, not from
        // the notification.
        teacherImage.setUserId(Integer.parseInt(RingApplication.currentUser.getUserId()));
        teacherImage.setUserName(this.fragment.selectedNotification.getUserName());
        teacherImage.setTime(this.fragment.selectedNotification.getTime());
        teacherImage.setUploaderId(Integer.parseInt(RingApplication.currentUser.getUserId()));
        teacherImage.setNickname(RingApplication.currentUser.getUserName());
        // For an id text of "42" the path is /images/upload/42.jpg. Parsing first also turns "042"
        // into 42.
        String imagePath = "/images/upload/" + Integer.parseInt(this.fragment.selectedNotification.getImageIdText()) + ".jpg";
        teacherImage.setPath(imagePath);
        Log.i("UserNotiFragment", "设定的图片路径为：" + imagePath);
        images.add(teacherImage);
        galleryBundle.putSerializable("images", images);
        galleryBundle.putInt("position", 0);
        galleryIntent.putExtras(galleryBundle);
        this.fragment.startActivity(galleryIntent);
    }
}
