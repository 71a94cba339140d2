package cn.selrivo.android.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	/** Copies srcPath to destDir/destFileName, creating destDir when it is missing. */
	public static void copyFile(String srcPath, String destDir, String destFileName) throws IOException {
		File dir = new File(destDir);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + destDir);
		}
		InputStream in = new FileInputStream(srcPath);
		try {
			OutputStream out = new FileOutputStream(new File(dir, destFileName));
			try {
				copy(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/** Copies in to out; the caller closes both. */
	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) > 0) {
			out.write(buffer, 0, count);
		}
	}

	/** Closes closeable when it is not null; a failed close is only logged. */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/** True when path names an existing file that is not a directory. */
	public static boolean fileExists(String path) {
		File file = new File(path);
		return file.exists() && !file.isDirectory();
	}

	public static boolean isFileExists(String path) {
		return fileExists(path);
	}
}
