package cn.obdelia;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.obdelia.activity.GuideActivity;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.WelcomePage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;

import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/**
 * The start: WelcomePage leads a stored user to the home screen, whose live tab lists what the
 * backend's channels play now; a first start shows the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private BackendServer server;
	private final StartSupport app = new StartSupport();

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start();
		AppConfig.API_BASE_URL = server.baseUrl();
	}

	@After
	public void tearDown() {
		app.close();
		server.stop();
	}

	private Callable<Boolean> showing(final Class<? extends Activity> type) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return type.isInstance(app.current());
			}
		};
	}

	/** What the backend's first channel plays now, as its live list answers. */
	private String nowPlaying() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "mainpage/cur_progs").openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write("user_id=1001".getBytes("UTF-8"));
		JSONObject answer = JSON.parseObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
		return answer.getJSONArray("data").getJSONObject(0).getString("prog_name");
	}

	/** Whether the screen lists what the first channel played before it started, or plays now (a slot may end meanwhile). */
	private boolean listsWhatIsOn(Activity screen, String before) throws Exception {
		if (!(screen instanceof HomePageActivity)) {
			return false;
		}
		List<String> texts = StartSupport.texts(screen.getWindow().getDecorView());
		return texts.contains(before) || texts.contains(nowPlaying());
	}

	@Test
	public void aStoredUserReachesTheHomeScreenWithTheChannels() throws Exception {
		StartSupport.signIn("13800000001", "123456");
		App.getPreferences().setGuideVersion(GuideActivity.GUIDE_VERSION);
		final String onNow = nowPlaying();
		Activity home = app.run(WelcomePage.class, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return listsWhatIsOn(app.current(), onNow);
			}
		}, 30000);
		assertTrue(StartSupport.texts(home.getWindow().getDecorView()).toString(), listsWhatIsOn(home, onNow));
	}

	@Test
	public void aFirstStartShowsTheGuide() throws Exception {
		App.getPreferences().setUid(0L);
		App.getPreferences().setGuideVersion(0);
		Activity shown = app.run(WelcomePage.class, showing(GuideActivity.class), 10000);
		assertTrue(String.valueOf(shown), shown instanceof GuideActivity);
	}
}
