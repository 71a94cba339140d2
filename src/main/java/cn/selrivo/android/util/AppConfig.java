package cn.selrivo.android.util;

/**
 * Storage paths of the app, despite their names. RingApplication.initStorageDirs sets them from
 * the external storage directory when it is mounted; otherwise these defaults stay.
 * appId: storage root; appSecret: cache root, every server path is cached at appSecret + path;
 * redirectUrl: avatars; scope: images; accessToken: files.
 */
public class AppConfig {

	public static String appId = "/sdcard";
	public static String appSecret = "/sdcard/ring";
	public static String redirectUrl = "/sdcard/ring/avatar";
	public static String scope = "/sdcard/ring/images";
	public static String accessToken = "/sdcard/ring/file";
}
