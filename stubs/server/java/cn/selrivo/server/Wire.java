// Part of the backend stand-in (stubs/server): the wire format of the app's HTTP backend — form and multipart requests, DES fields, gzip and plain replies.
package cn.selrivo.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Wire {

	static final Charset UTF8 = Charset.forName("UTF-8");
	static final Charset ISO = Charset.forName("ISO-8859-1");
	/** The key the app's util.DesCipher.secret holds. */
	static final String DES_SECRET = "selrivo8";

	/** One request: form or multipart fields, uploaded files, and where it came in. */
	public static class Req {
		String method, name, context, host;
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		final Map<String, String> fileNames = new HashMap<String, String>();

		String s(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		/** A field the app sends DES-encrypted; the raw value when it does not decrypt. */
		String des(String key) {
			String v = s(key);
			try {
				return v.length() == 0 ? v : desDecrypt(v);
			} catch (Exception e) {
				return v;
			}
		}

		/** The name the app gives an uploaded file: its "filename" field, else the part's own file name. */
		String fileName() {
			return s("filename").length() > 0 ? s("filename") : fileNames.get("file");
		}

		int i(String key, int def) {
			try {
				return Integer.parseInt(s(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		double d(String key, double def) {
			try {
				return Double.parseDouble(s(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** http://host:port/ring — the base the request came in under. */
		String base() {
			return "http://" + host + context;
		}
	}

	/** One reply: status, content type, body and an optional Content-Encoding. */
	public static class Reply {
		int status = 200;
		String type;
		String encoding;
		byte[] body;

		static Reply of(int status, String type, byte[] body) {
			Reply r = new Reply();
			r.status = status;
			r.type = type;
			r.body = body;
			return r;
		}

		/** Plain text, no trailing newline (the app compares whole bodies with "0", "1", "NONE"). */
		static Reply text(Object text) {
			return of(200, "text/plain; charset=UTF-8", String.valueOf(text).getBytes(UTF8));
		}

		static Reply json(Object json) {
			return of(200, "application/json; charset=UTF-8", String.valueOf(json).getBytes(UTF8));
		}

		/** The gzip form the app reads: raw gzip bytes under the reply's own content type. */
		Reply gzip() throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream zip = new GZIPOutputStream(out);
			zip.write(body);
			zip.close();
			body = out.toByteArray();
			encoding = "gzip";
			return this;
		}
	}

	static Cipher des(int mode) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, factory.generateSecret(new DESKeySpec(DES_SECRET.getBytes(UTF8))));
		return cipher;
	}

	public static String desDecrypt(String text) throws Exception {
		return new String(des(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text.trim())), UTF8);
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	/** name=value&name&... (a bare name is an empty value, as the app's null fields arrive). */
	static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
		if (text == null || text.length() == 0)
			return;
		for (String pair : text.split("&")) {
			if (pair.length() == 0)
				continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	/** multipart/form-data as loopj's SimpleMultipartEntity writes it: text parts to params, file parts to files. */
	static void parseMultipart(byte[] body, String contentType, Req req) {
		int at = contentType.indexOf("boundary=");
		if (at < 0)
			return;
		String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
		byte[] delimiter = ("--" + boundary).getBytes(ISO);
		byte[] blank = "\r\n\r\n".getBytes(ISO);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-'))
				break;
			int headerEnd = indexOf(body, blank, start);
			if (headerEnd < 0)
				break;
			String headers = new String(body, start, headerEnd - start, UTF8);
			int next = indexOf(body, delimiter, headerEnd + 4);
			if (next < 0)
				break;
			byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (name != null && fileName != null) {
				req.files.put(name, data);
				req.fileNames.put(name, fileName);
			} else if (name != null) {
				req.params.put(name, new String(data, UTF8));
			}
			pos = next;
		}
	}

	static String attribute(String headers, String key) {
		int at = headers.indexOf("; " + key + "=\"");
		if (at < 0)
			return null;
		int start = at + key.length() + 4;
		int end = headers.indexOf('"', start);
		return end < 0 ? null : headers.substring(start, end);
	}

	static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
