package cn.obdelia;

import android.app.Activity;

import cn.obdelia.activity.GuideActivity;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.WelcomePage;
import cn.obdelia.remote.RemoteTestSupport;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): brings up the stand-ins (prosody, the backend, the box), starts the
 * app from its launcher activity as a signed-in user whose box is bound, runs it until the home
 * screen shows its live tab, prints what the screen shows and saves it as target/start.png.
 * Not part of the test run: mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		RemoteTestSupport standIns = new RemoteTestSupport();
		App.getPreferences().setGuideVersion(GuideActivity.GUIDE_VERSION);
		standIns.bindAndConnect();
		final StartSupport app = new StartSupport();
		Activity shown = app.run(WelcomePage.class, new Callable<Boolean>() {
			public Boolean call() {
				return app.current() instanceof HomePageActivity
						&& StartSupport.texts(app.current().getWindow().getDecorView()).size() > 8;
			}
		}, 40000);
		System.out.println("== " + shown.getClass().getName());
		for (String text : StartSupport.texts(shown.getWindow().getDecorView())) {
			System.out.println(text);
		}
		File png = new File("target/start.png");
		StartSupport.savePng(shown, png);
		System.out.println("== saved " + png.getAbsolutePath());
		standIns.stop();
	}
}
