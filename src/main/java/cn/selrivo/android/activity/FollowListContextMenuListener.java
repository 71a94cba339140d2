/*
 * Builds the delete-teacher context menu for a long-pressed row. Row 0 and lists whose listType is
 * 2 get no menu.
 */
package cn.selrivo.android.activity;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

class FollowListContextMenuListener implements View.OnCreateContextMenuListener {
    final FollowListActivity activity;

    FollowListContextMenuListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (((AdapterView.AdapterContextMenuInfo) menuInfo).position != 0 && this.activity.listType != 2) {
            menu.setHeaderTitle("删除该老师");
            // Item ids 1 (confirm) and 2 (cancel) are the values the menu selection receives.
            menu.add(0, 1, 0, "确认");
            menu.add(0, 2, 0, "取消");
        }
    }
}
