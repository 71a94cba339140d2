package cn.selrivo.android.util;

/**
 * Address of the backend. Every request is "http://" + ip + port + path + "/XxxServlet"; port
 * keeps its colon. HOST and PORT come from the system properties selrivo.server.host and
 * selrivo.server.port, so a run points the app at its own backend. The settings screens change
 * ip, port and path at run time; classes that copy them into static fields keep the values seen
 * when they load.
 */
public class ServerConfig {

	public static final String HOST = System.getProperty("selrivo.server.host", "127.0.0.1");
	public static final String PORT = ":" + System.getProperty("selrivo.server.port", "8080");

	public static String ip = HOST, port = PORT, path = "/ring";
}
