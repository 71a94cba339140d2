package cn.selrivo.android;

import android.os.Environment;

import cn.selrivo.android.util.ServerConfig;

import java.io.File;
import java.nio.file.Files;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The device's external storage for every test and the start, as a phone has it: mounted, at one folder per JVM
 * (the app keeps its paths in static fields), emptied before each test; and the app's process-wide state as a
 * new process has it.
 */
public class DeviceStorage implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		try {
			String path = System.getProperty("selrivo.sdcard");
			if (path == null) {
				path = Files.createTempDirectory("sdcard").toString();
				System.setProperty("selrivo.sdcard", path);
			}
			File root = new File(path);
			empty(root);
			ShadowEnvironment.setExternalStorageDirectory(root.toPath());
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			RingApplication.loggedIn = false;
			RingApplication.currentUser = null;
			RingApplication.cachedItems = null;
			RingApplication.searchKeyword = "";
			RingApplication.searchSchool = "";
			RingApplication.searchMajor = "";
			ServerConfig.path = "/ring";
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void empty(File dir) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			empty(f);
			f.delete();
		}
	}
}
