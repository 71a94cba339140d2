/*
 * Handles the version check reply for the home fragment. What 0 carries a JSON string whose result
 * field is the latest version and whose content field is the release notes. The version is
 * appended to downloadUrl with .apk, and a dialog offers the download if compareVersionsPadded
 * ranks it above 1.5. Any other what shows msg.obj as a toast through the fragment's static
 * context.
 */
package cn.selrivo.android.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckHandler
        extends Handler {
    final BottomNavHomeFragment fragment;

    VersionCheckHandler(BottomNavHomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                // The default case and case 1 do the same thing, and msg.obj must be a String for
                // both.
                Context otherContext = BottomNavHomeFragment.context;
                String otherText = (String) msg.obj;
                Toast.makeText(otherContext, otherText, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Context context = BottomNavHomeFragment.context;
                String text = (String) msg.obj;
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                return;
            case 0:
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    String version = json.getString("result");
                    Log.i("BottomNavHomeFragment", "no = " + version);
                    // For version 1.6, the suffix 1.6.apk is added to whatever downloadUrl already
                    // holds. This happens before the comparison, so it also happens when no dialog
                    // is shown.
                    this.fragment.downloadUrl = (this.fragment.downloadUrl + version + ".apk");
                    Log.i("BottomNavHomeFragment", "最新版本为：" + this.fragment.downloadUrl);
                    String notes = json.getString("content");
                    Log.i("BottomNavHomeFragment", "content = " + notes);
                    // A result not ranked above 1.5 shows nothing. A missing result or content key
                    // throws JSONException, which is caught, so no dialog appears.
                    if (RingApplication.compareVersionsPadded(version, "1.5") > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BottomNavHomeFragment.context);
                        builder.setTitle("书院APP有新版本啦");
                        builder.setMessage(notes);
                        builder.setPositiveButton("下载更新", this.fragment.courseListener);
                        builder.setNegativeButton("暂不更新", this.fragment.downloadDialogListener);
                        builder.create().show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                return;
        }
    }
}
