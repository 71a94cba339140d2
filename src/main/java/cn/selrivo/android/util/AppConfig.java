package cn.selrivo.android.util;

/**
 * Storage paths of the app. RingApplication.initStorageDirs sets them from the external storage
 * directory when it is mounted; otherwise these defaults stay. Every server path is cached at
 * appDir + path.
 */
public class AppConfig {

	public static String storageRoot = "/sdcard";
	public static String appDir = "/sdcard/ring";
	public static String avatarDir = "/sdcard/ring/avatar";
	public static String imageDir = "/sdcard/ring/images";
	public static String fileDir = "/sdcard/ring/file";
}
