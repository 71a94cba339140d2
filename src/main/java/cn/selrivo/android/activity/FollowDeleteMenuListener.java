/*
 * Builds the context menu that asks whether to delete a follow list: a header plus two items, item
 * id 1 to confirm and item id 2 to cancel.
 */
package cn.selrivo.android.activity;

import android.view.ContextMenu;
import android.view.View;

class FollowDeleteMenuListener implements View.OnCreateContextMenuListener {
    final MyFollowListActivity activity;

    FollowDeleteMenuListener(MyFollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu,
                                    View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("删除该列表");
        // The item ids 1 and 2 are the values that the activity's menu-selection code must match.
        menu.add(0, 1, 0, "确认");
        menu.add(0, 2, 0, "取消");
    }
}
