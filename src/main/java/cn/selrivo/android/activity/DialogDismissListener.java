/*
 * Dialog button handler that only closes its dialog, leaving the WeiboUserInfoActivity screen and
 * its fields as they were, as a cancel choice needs.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
  final WeiboUserInfoActivity activity;

  DialogDismissListener(WeiboUserInfoActivity weiboUserInfoActivity) {
    activity = weiboUserInfoActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // 关闭当前的对话框
    dialog.dismiss();
  }
}
