/*
 * Handles result messages for MyFollowListActivity on the handler's thread, switching on msg.what.
 * It reads msg.obj by the type each code carries: a String for errors and notices, a List of
 * ConcernList for a load, and an Integer list id for create and delete. It keeps the activity's
 * followLists and the shared RingApplication.cachedItems in step by adding and removing the same
 * items at the same indices. It calls refreshList after each change so the view follows.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.ConcernList;

import java.util.ArrayList;
import java.util.List;

class FollowListHandler3 extends Handler {
    final MyFollowListActivity activity;

    FollowListHandler3(MyFollowListActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        int i;
        super.handleMessage(msg);

        switch (msg.what) {
            // Error case: hides the spinner, shows the message text from msg.obj and brings back
            // the retry button.
            case -1://出现错误啦！
                activity.progressBar.setVisibility(View.GONE);
                activity.messageText.setText((String) msg.obj);
                activity.retryButton.setVisibility(View.VISIBLE);
                break;
            case 0://加载好了
                activity.emptyLayout.setVisibility(View.GONE);
                List<ConcernList> lists = (List<ConcernList>) msg.obj;
                // A null list is treated as having no lists: the empty layout is still hidden and
                // only a toast is shown.
                if (lists != null) {
                    int size = lists.size();
                    if (RingApplication.cachedItems == null) {
                        RingApplication.cachedItems = new ArrayList<ConcernList>();
                    } else {
                        // Passing the list itself to removeAll empties the cache in place, so the
                        // same list object stays shared; for example, a load of 3 lists leaves
                        // exactly those 3 in the cache.
                        RingApplication.cachedItems.removeAll(RingApplication.cachedItems);
                    }

                    for (i = 0; i < size; i++) {
                        RingApplication.cachedItems.add(lists.get(i));
                        // followLists is appended to and is not cleared first, so it keeps
                        // whatever it already held.
                        activity.followLists.add(lists.get(i));
                    }
                    Log.i("MyFollowListActivity", "收到！" + activity.followLists.size());
                    activity.refreshList();
                } else {
                    Log.i("MyFollowListActivity", "没有列表");
                    Toast.makeText(activity, "没有列表", Toast.LENGTH_SHORT).show();
                }

                break;
            case 3://删除一个列表成功了
                int id = (Integer) msg.obj;
                // Only the first entry with a matching id is removed, and cachedItems loses the
                // same index, which is right only while both lists share one order. With no match
                // nothing is removed, but the list still refreshes and the success toast still
                // shows.
                for (i = 0; i < activity.followLists.size(); i++) {
                    if (activity.followLists.get(i).getConcernListId() == id) {
                        activity.followLists.remove(i);
                        RingApplication.cachedItems.remove(i);
                        break;
                    }
                }
                activity.refreshList();
                Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
            case 5://收到了新建列表成功的消息
                Toast.makeText(activity, "列表新建成功", Toast.LENGTH_SHORT).show();
                id = (Integer) msg.obj;
                // selectedFollowList must be set before this message arrives; it takes the new id
                // from msg.obj and is then added to both lists.
                activity.selectedFollowList.setConcernListId(id);
                activity.followLists.add(activity.selectedFollowList);
                activity.refreshList();
                RingApplication.cachedItems.add(activity.selectedFollowList);
                break;
            case 6:
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 7://删除列表收到消息了
                // Same removal by id as code 3, with the same index pairing between followLists
                // and cachedItems.
                id = (Integer) msg.obj;
                for (i = 0; i < activity.followLists.size(); i++) {
                    if (activity.followLists.get(i).getConcernListId() == id) {
                        activity.followLists.remove(i);
                        RingApplication.cachedItems.remove(i);
                        break;
                    }
                }
                activity.refreshList();
                Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                break;
            case 8:
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
            default:
                break;
        }
    }
}
