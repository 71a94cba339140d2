package cn.selrivo.android.fragment;

import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.util.AppConfig;

import java.io.File;

/**
 * 清除缓存: empties the cache folders under AppConfig.appDir (downloaded images, avatars,
 * files). The files directly in it (the databases, the downloaded apk) stay.
 */
class CacheClickListener implements View.OnClickListener {

	final SettingFragment fragment;

	CacheClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		File[] folders = new File(AppConfig.appDir).listFiles();
		if (folders != null) {
			for (File folder : folders) {
				if (folder.isDirectory()) {
					clear(folder);
				}
			}
		}
		Toast.makeText(fragment.context, "缓存已清除", Toast.LENGTH_SHORT).show();
	}

	private void clear(File folder) {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				clear(file);
			}
			file.delete();
		}
	}
}
