package cn.obdelia;

import android.app.Activity;
import android.widget.ImageView;

import cn.obdelia.activity.GuideActivity;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.WelcomePage;
import cn.obdelia.remote.RemoteTestSupport;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): brings up the stand-ins (prosody, the backend, the box), starts the
 * app from its launcher activity as a signed-in user whose box is bound, runs it until the home
 * screen shows its live tab (the carousel and the programmes on air over the tab bar), prints what
 * the screen shows and saves it as target/start.png. The framework's TabHost runs (RealTabHost), so
 * the tab bar lies at the bottom as on a phone.
 * Not part of the test run: mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/** The live tab shows the picture of this id: the carousel's page or a programme row's. */
	private static boolean pictured(Activity activity, int id) {
		ImageView picture = (ImageView) activity.findViewById(id);
		return picture != null && picture.isShown() && picture.getDrawable() != null;
	}

	@Test
	public void start() throws Exception {
		RemoteTestSupport standIns = new RemoteTestSupport();
		App.getPreferences().setGuideVersion(GuideActivity.GUIDE_VERSION);
		standIns.bindAndConnect();
		final StartSupport app = new StartSupport();
		Activity shown = app.run(WelcomePage.class, new Callable<Boolean>() {
			public Boolean call() {
				return app.current() instanceof HomePageActivity && pictured(app.current(), R.id.iv_current_focus)
						&& pictured(app.current(), R.id.iv_readtv_cur_thumb);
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
