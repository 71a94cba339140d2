package cn.selrivo.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.selrivo.server.BackendServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Test helpers: the backend stand-in, and waiting for the app's own threads while the main looper runs. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the backend stand-in (once) and puts its data back to the seed. */
	public static void freshBackend() throws Exception {
		BackendServer.reset();
	}

	/** Runs the main looper until the condition holds; background threads go on meanwhile. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	/** A main-thread Handler that keeps what the app's threads send it. */
	public static class Recorder extends Handler {
		public final List<Message> messages = new ArrayList<Message>();

		public Recorder() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			Message copy = new Message();
			copy.copyFrom(msg);
			messages.add(copy);
		}

		/** Waits for the first message and returns it. */
		public Message first() throws Exception {
			waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return !messages.isEmpty();
				}
			});
			return messages.get(0);
		}
	}
}
