// Part of the backend stand-in (stubs/server): the in-process H2 database of the app's HTTP backend, its seed and query helpers.
package cn.selrivo.server;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.h2.tools.RunScript;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Every method runs under the class lock: the stand-in serves one request at a time. */
public class Db {

	private static Connection connection;

	static synchronized Connection connection() throws SQLException {
		if (connection == null) {
			// one database per class loader (each Robolectric sandbox has its own copy of this class)
			String url = "jdbc:h2:mem:selrivo" + System.identityHashCode(Db.class) + ";DB_CLOSE_DELAY=-1"
					+ ";DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;NON_KEYWORDS=YEAR,TOP";
			connection = new org.h2.Driver().connect(url, new Properties());
			connection.setAutoCommit(true);
		}
		return connection;
	}

	/** Drops everything and loads schema.sql and seed.sql again. */
	static synchronized void seed() throws Exception {
		Connection c = connection();
		Statement s = c.createStatement();
		s.execute("DROP ALL OBJECTS");
		s.close();
		for (String script : new String[] { "schema.sql", "seed.sql" }) {
			InputStreamReader reader = new InputStreamReader(Db.class.getResourceAsStream(script), Wire.UTF8);
			RunScript.execute(c, reader);
			reader.close();
		}
		// the seed gives ids explicitly: move each identity past them
		List<Map<String, Object>> ids = query("SELECT TABLE_NAME, COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS"
				+ " WHERE TABLE_SCHEMA = 'PUBLIC' AND IS_IDENTITY = 'YES'");
		for (Map<String, Object> id : ids) {
			String table = (String) id.get("TABLE_NAME"), column = (String) id.get("COLUMN_NAME");
			int next = intOf("SELECT COALESCE(MAX(" + column + "), 0) + 1 FROM " + table);
			update("ALTER TABLE " + table + " ALTER COLUMN " + column + " RESTART WITH " + next);
		}
	}

	static PreparedStatement prepare(String sql, Object[] args, boolean keys) throws SQLException {
		PreparedStatement ps = keys ? connection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)
				: connection().prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			ps.setObject(i + 1, args[i]);
		return ps;
	}

	/** Rows as column label → value, in select order. */
	public static synchronized List<Map<String, Object>> query(String sql, Object... args) throws SQLException {
		PreparedStatement ps = prepare(sql, args, false);
		ResultSet rs = ps.executeQuery();
		ResultSetMetaData md = rs.getMetaData();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		while (rs.next()) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				Object v = rs.getObject(i);
				row.put(md.getColumnLabel(i), v instanceof BigDecimal ? Double.valueOf(((BigDecimal) v).doubleValue()) : v);
			}
			rows.add(row);
		}
		ps.close();
		return rows;
	}

	/** First column of the first row, or null. */
	public static synchronized Object scalar(String sql, Object... args) throws SQLException {
		List<Map<String, Object>> rows = query(sql, args);
		return rows.isEmpty() ? null : rows.get(0).values().iterator().next();
	}

	public static synchronized int intOf(String sql, Object... args) throws SQLException {
		Object v = scalar(sql, args);
		return v == null ? 0 : ((Number) v).intValue();
	}

	public static synchronized int update(String sql, Object... args) throws SQLException {
		PreparedStatement ps = prepare(sql, args, false);
		int n = ps.executeUpdate();
		ps.close();
		return n;
	}

	/** Runs an INSERT and answers the generated id. */
	static synchronized int insert(String sql, Object... args) throws SQLException {
		PreparedStatement ps = prepare(sql, args, true);
		ps.executeUpdate();
		ResultSet keys = ps.getGeneratedKeys();
		int id = keys.next() ? keys.getInt(1) : 0;
		ps.close();
		return id;
	}

	/** A row as the app's JSON object; null columns are left out (the app then uses its defaults). */
	static JSONObject json(Map<String, Object> row) throws JSONException {
		JSONObject o = new JSONObject();
		for (Map.Entry<String, Object> e : row.entrySet())
			if (e.getValue() != null)
				o.put(e.getKey(), e.getValue() instanceof Number ? e.getValue() : e.getValue().toString());
		return o;
	}

	static synchronized JSONArray rows(String sql, Object... args) throws Exception {
		JSONArray a = new JSONArray();
		for (Map<String, Object> row : query(sql, args))
			a.put(json(row));
		return a;
	}

	/** The first row as JSON, or null. */
	static synchronized JSONObject row(String sql, Object... args) throws Exception {
		List<Map<String, Object>> rows = query(sql, args);
		return rows.isEmpty() ? null : json(rows.get(0));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
