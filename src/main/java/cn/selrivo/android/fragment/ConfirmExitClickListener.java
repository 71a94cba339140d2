/*
 * Click handler that only forwards the tap to the settings fragment's confirmExit method.
 */
package cn.selrivo.android.fragment;

import android.view.View;

class ConfirmExitClickListener implements View.OnClickListener {

	final SettingFragment fragment;

	ConfirmExitClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.confirmExit();
	}
}
