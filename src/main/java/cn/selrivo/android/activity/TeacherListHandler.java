/*
 * Applies comment-list fetch results to the asserts screen. Results arrive as messages on the
 * handler's thread. The handler appends each page to `assertList`, asks for an adapter refresh
 * through `ListUpdateThread`, and advances `pageIndex` by the number of items received. Empty and
 * failed fetches switch the screen to a message layout.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

class TeacherListHandler extends Handler {
    final TeacherAssertsActivity activity;

    TeacherListHandler(TeacherAssertsActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading dialog is closed for every message, including ones with unknown codes.
        if (null != activity.loadingDialog) {
            activity.loadingDialog.dismiss();
        }

        if (msg != null) {
            switch (msg.what) {
                // Code 103 carries a List of items in obj; null and empty lists are handled the
                // same way.
                case 103:
                    // 有查询结果
                    List items = (List) msg.obj;
                    if (items == null || items.size() == 0) {
                        // An empty first fetch (`pageIndex` 0) means there is no data at all,
                        // while an empty later fetch only means there are no more pages.
                        if (activity.pageIndex == 0) {
                            activity.headerTitle.setText("没有查询到任何数据");
                            activity.headerTitle.setVisibility(View.VISIBLE);
                            activity.rootLayout.setVisibility(View.VISIBLE);
                            activity.backButton.setVisibility(View.VISIBLE);
                            activity.bottomBar.setVisibility(View.GONE);
                        } else {
                            activity.rootLayout.setVisibility(View.GONE);
                            activity.bottomBar.setVisibility(View.VISIBLE);
                            Toast.makeText(activity, "没有更多数据", Toast.LENGTH_LONG).show();
                        }
                        activity.footerView.setVisibility(View.GONE);
                        return;
                    }
                    activity.bottomBar.setVisibility(View.VISIBLE);
                    activity.footerView.setVisibility(View.VISIBLE);

                    // Items are appended, never replaced, so callers must clear the list before
                    // reloading from 0.
                    activity.assertList.addAll(items);
                    (new ListUpdateThread(TeacherListHandler.this)).start();
                    // 保持列表当前选中位置
                    activity.listView.setSelection(activity.listView.getSelectedItemPosition());
                    // 弹出提示信息--新增了几条记录
                    Toast.makeText(activity, "新增" + items.size() + "条数据",
                            Toast.LENGTH_SHORT).show();
                    // `pageIndex` is an item offset rather than a page number. With `pageSize` 10,
                    // a full batch gives 10; a following batch of 4 gives 14 and hides the footer,
                    // since 4 < 10.
                    activity.pageIndex += items.size();
                    if (items.size() < activity.pageSize) {
                        // 到底了，没有更多了
                        activity.footerView.setVisibility(View.GONE);
                    } else {
                        activity.footerView.setVisibility(View.VISIBLE);
                    }
                    break;
                // Code 104 carries an error String that replaces the header title.
                case 104:
                    // 加载失败，显示错误信息
                    activity.headerTitle.setText((String) msg.obj);
                    activity.headerTitle.setVisibility(View.VISIBLE);
                    activity.backButton.setVisibility(View.VISIBLE);
                    activity.rootLayout.setVisibility(View.VISIBLE);
                    activity.bottomBar.setVisibility(View.GONE);
                    activity.footerView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
