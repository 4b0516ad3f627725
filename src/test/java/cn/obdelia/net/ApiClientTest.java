package cn.obdelia.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.common.net.EditInfoRequest;
import cn.obdelia.common.net.PersonalInfoRequest;
import cn.obdelia.common.net.UploadImgRequest;
import cn.obdelia.common.net.VoteRequest;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import standin.backend.BackendServer;
import standin.backend.Call;

/**
 * ApiClient sends a request's getters as fields, with BaseRequest's common fields, to the path its
 * ApiRequests method names.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start();
		AppConfig.API_BASE_URL = server.baseUrl();
		App.getPreferences().setUid(1002L);
		App.getPreferences().setAreaId(2L);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Collects what a loopj handler hears. */
	static class Recorder extends AsyncHttpResponseHandler {
		String success;
		Throwable failure;
		boolean finished;

		@Override
		public void onSuccess(String content) {
			success = content;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			failure = error;
		}

		@Override
		public void onFinish() {
			finished = true;
		}
	}

	private static void await(Recorder recorder) throws InterruptedException {
		for (int i = 0; i < 200 && !recorder.finished; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue("no answer", recorder.finished);
	}

	private Call only(String path) throws InterruptedException {
		for (int i = 0; i < 100 && server.calls(path).isEmpty(); i++) {
			Thread.sleep(50);
		}
		List<Call> calls = server.calls(path);
		assertEquals(1, calls.size());
		return calls.get(0);
	}

	@Test
	public void postsTheRequestFieldsWithTheCommonOnes() throws Exception {
		EditInfoRequest request = new EditInfoRequest();
		request.setNick_name("新名字");
		request.setGender(2);
		Recorder recorder = new Recorder();
		ApiRequests.editInfo(request, recorder);
		await(recorder);

		Call call = only("personal/edit_info");
		assertEquals("POST", call.method());
		assertEquals("新名字", call.field("nick_name"));
		assertEquals("2", call.field("gender"));
		assertEquals("1002", call.field("user_id"));
		assertEquals("2", call.field("area_id"));
		assertNotNull(call.field("device_id"));
		assertNull(call.field("token"));
		assertNull(recorder.failure);
	}

	@Test
	public void sendsAFileFieldAsMultipart() throws Exception {
		File image = new File(App.getContext().getFilesDir(), "upload.png");
		byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
		FileOutputStream out = new FileOutputStream(image);
		out.write(bytes);
		out.close();
		UploadImgRequest request = new UploadImgRequest();
		request.setFile(image);
		Recorder recorder = new Recorder();
		ApiRequests.uploadImage(request, recorder);
		await(recorder);

		Call call = only("personal/upload_img");
		assertArrayEquals(bytes, call.file("file"));
		assertEquals("1002", call.field("user_id"));
	}

	@Test
	public void twoArgumentOverloadsPickThePathFromTheRequestType() throws Exception {
		ApiRequests.send(new PersonalInfoRequest(), null);
		assertEquals("POST", only("personal/get_info").method());

		ApiRequests.request(new VoteRequest(7L, 2L, 0), null);
		Call vote = only("prog/vote");
		assertEquals("GET", vote.method());
		assertEquals("7", vote.field("subject_id"));
	}

	@Test
	public void anAnswerReachesAHandlerThatNothingElseHolds() throws Exception {
		final String[] heard = new String[1];
		shadowOf(Looper.getMainLooper()).idle();
		ApiRequests.getPersonalInfo(new PersonalInfoRequest(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				heard[0] = content;
			}
		});
		// loopj posts start, success and finish to the main looper; a collection then must not lose them.
		ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
		for (int i = 0; i < 100 && queue.internalGetSize() < 3; i++) {
			Thread.sleep(50);
		}
		System.gc();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(heard[0]);
	}

	@Test
	public void anUnreachableServerReachesOnFailure() throws Exception {
		server.stop();
		Recorder recorder = new Recorder();
		ApiRequests.getPersonalInfo(new PersonalInfoRequest(), recorder);
		await(recorder);
		assertNotNull(recorder.failure);
		assertNull(recorder.success);
	}
}
