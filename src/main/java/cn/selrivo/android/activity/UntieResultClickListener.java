/*
 * Click handler that returns the activity's untied flag in an "untied" extra with RESULT_OK and
 * finishes, so the calling screen learns whether Weibo was unbound even when the user leaves
 * without unbinding.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class UntieResultClickListener implements View.OnClickListener {
  final WeiboUserInfoActivity activity;

  UntieResultClickListener(WeiboUserInfoActivity weiboUserInfoActivity) {
    activity = weiboUserInfoActivity;
  }

  @Override
  public void onClick(View v) {
    // 返回结果给Activity处理
    Intent intent = activity.getIntent();
    Bundle bundle = new Bundle();
    bundle.putBoolean("untied", activity.untied);
    intent.putExtras(bundle);
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }
}
