package cn.selrivo.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import cn.selrivo.android.TestSupport;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.model.TextBundle;
import cn.selrivo.android.util.ServerConfig;
import cn.selrivo.server.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own network classes against the backend stand-in: DES fields, gzipped SQL-piece search, multipart upload. */
@RunWith(RobolectricTestRunner.class)
public class BackendProtocolTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshBackend();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void loginSendsDesFieldsAndReadsTheUserOrTheError() throws Exception {
		TestSupport.Recorder ok = new TestSupport.Recorder();
		new LoginThread(context, ok, "13800138000", "123456").run();
		Message user = ok.first();
		assertEquals(1, user.what);
		TextBundle bundle = (TextBundle) user.obj;
		assertEquals("小明", bundle.getUserName());
		assertEquals("软件工程", bundle.getMajor());

		TestSupport.Recorder wrong = new TestSupport.Recorder();
		new LoginThread(context, wrong, "13800138000", "654321").run();
		assertEquals(2, wrong.first().what);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void searchRunsTheSqlPiecesAndUnzipsTheAnswer() throws Exception {
		TestSupport.Recorder recorder = new TestSupport.Recorder();
		String url = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/SearchTeacherServlet_v_1_3";
		new SearchTeacherTask(context, recorder, "", " and t_grade = '教授'", "", " order by t_score desc", "", "0", url).run();
		Message msg = recorder.first();
		assertEquals(0, msg.what);
		List<Teacher> teachers = (List<Teacher>) msg.obj;
		int professors = BackendServer.query("SELECT * FROM teacher_v WHERE t_grade = '教授'").size();
		assertEquals(professors, teachers.size());
		for (int i = 1; i < teachers.size(); i++)
			assertTrue(teachers.get(i - 1).getRating() >= teachers.get(i).getRating());
	}

	@Test
	public void uploadPostsTheFileAsMultipartAndTheServerKeepsIt() throws Exception {
		File photo = new File(context.getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { 1, 2, 3, 4, 5 });
		out.close();
		int before = BackendServer.query("SELECT * FROM image WHERE t_ID = 3").size();
		TestSupport.Recorder recorder = new TestSupport.Recorder();
		new UploadImageThread(context, recorder, 1, 3, photo.getAbsolutePath(), "photo.jpg").run();
		assertEquals(0, recorder.first().what);
		assertEquals(before + 1, BackendServer.query("SELECT * FROM image WHERE t_ID = 3").size());
	}
}
