package cn.selrivo.android.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

public class GzipUtil {

	/**
	 * A reply's body as text: a gzip body as its raw bytes in ISO-8859-1, whatever charset the reply
	 * declares, ready for gunzip; any other body in the charset it declares.
	 */
	public static String read(HttpEntity entity, boolean gzip) throws IOException {
		return gzip ? new String(EntityUtils.toByteArray(entity), "ISO-8859-1") : EntityUtils.toString(entity);
	}

	/**
	 * Inflates a gzip body read into a String as ISO-8859-1, whatever charset the reply declares,
	 * and returns the UTF-8 text inside.
	 */
	public static String gunzip(String compressed) throws IOException {
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(compressed.getBytes("ISO-8859-1")));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			FileUtil.copy(in, out);
		} finally {
			in.close();
		}
		return new String(out.toByteArray(), "UTF-8");
	}
}
