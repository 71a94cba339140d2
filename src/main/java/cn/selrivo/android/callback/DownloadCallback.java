package cn.selrivo.android.callback;

/**
 * Told about a file download by network.FileDownloader. Implementers override only what they
 * need: the adapter's listeners wait for onComplete, ProgressCallbackAdapter forwards onProgress.
 */
public interface DownloadCallback {

	/** The whole file is on disk. */
	default void onComplete(int fileLength) {
	}

	/** Bytes on disk so far. */
	default void onProgress(int progress) {
	}
}
