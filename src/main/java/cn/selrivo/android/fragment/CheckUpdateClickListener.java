/*
 * Click handler that shows a checking status in the fragment's status text, then runs
 * CheckUpdateThread on a new thread that reports to the fragment's userInfoHandler.
 */
package cn.selrivo.android.fragment;

import android.view.View;

import cn.selrivo.android.network.CheckUpdateThread;

class CheckUpdateClickListener implements View.OnClickListener {

	final SettingFragment fragment;

	CheckUpdateClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.cacheText.setText("检测中...");
		Thread thread = new Thread(new CheckUpdateThread(fragment.context,
				fragment.userInfoHandler));
		thread.start();
	}

}
