package cn.selrivo.android.db;

import android.content.Context;

/**
 * Local store behind TeacherAssertsActivity. The teacher's asserts are fetched by CommentFetcher
 * and kept only in the screen's list; nothing writes them to disk, so clearing the assert cache
 * finds nothing to remove.
 */
public class Database {

	public Database(Context context) {
	}

	public void clearAssertCache() {
	}
}
