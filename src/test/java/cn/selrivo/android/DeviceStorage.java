package cn.selrivo.android;

import android.os.Environment;
import android.os.Looper;

import cn.selrivo.android.activity.LoginActivity;
import cn.selrivo.android.util.ServerConfig;
import cn.selrivo.server.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/**
 * The device's external storage for every test and the start, as a phone has it: mounted, at one folder per JVM
 * (the app keeps its paths in static fields), emptied before each test; the app's process-wide state as a
 * new process has it; and the backend stand-in running before the app reads its address.
 */
public class DeviceStorage implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		try {
			awaitAppThreads();
			// what those threads posted after the last test's reset is for screens that are gone
			if (Looper.getMainLooper() != null)
				((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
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
			BackendServer.start();
			ServerConfig.path = "/ring";
			LoginActivity.tencent = null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The previous test's background work (the app's threads, AsyncTasks, loopj) ends before this one starts. */
	private static void awaitAppThreads() throws InterruptedException {
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end && appThreadRunning())
			Thread.sleep(20);
	}

	private static boolean appThreadRunning() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			String name = thread.getKey().getName();
			if (thread.getKey() != Thread.currentThread() && (name.startsWith("Thread-") || name.startsWith("AsyncTask")
					|| name.startsWith("pool-") || name.startsWith("Timer-"))
					&& (thread.getKey().getState() == Thread.State.RUNNABLE || inApp(thread.getValue())))
				return true;
		}
		return false;
	}

	/** A thread that waits inside the app's own work (a post, a lock) is not done with it. */
	private static boolean inApp(StackTraceElement[] stack) {
		for (StackTraceElement frame : stack)
			if (frame.getClassName().startsWith("cn.selrivo.android.") || frame.getClassName().startsWith("com.loopj."))
				return true;
		return false;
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
