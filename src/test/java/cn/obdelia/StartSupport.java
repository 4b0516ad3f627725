package cn.obdelia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.obdelia.activity.CustomLoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.BackendServer;

/**
 * Runs the app under Robolectric as the system would: the main looper runs with its clock moving
 * as real time does, every activity the app starts is created and shown in turn, and every
 * IntentService it starts handles its intent on a worker thread. The host has what a phone has:
 * mounted external storage with free space and playable sounds (R.raw.beep).
 */
public final class StartSupport {

	private Activity current;
	private final List<ActivityController<? extends Activity>> started = new ArrayList<ActivityController<? extends Activity>>();

	/** Creates and shows the first activity, then follows the app until done() or the time runs out. */
	public Activity run(Class<? extends Activity> first, Callable<Boolean> done, long millis) throws Exception {
		host();
		current = start(Robolectric.buildActivity(first));
		return follow(done, millis);
	}

	/**
	 * What a phone has: playable sounds, mounted storage with free space, and frames that come only
	 * as the clock moves (an endless animation, e.g. the free-see stars, keeps no idle from ending).
	 */
	private static void host() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		ShadowChoreographer.setPaused(true);
	}

	/** Follows the app from where it is until done() or the time runs out. */
	public Activity follow(Callable<Boolean> done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		long last = System.currentTimeMillis();
		while (!done.call() && System.currentTimeMillis() < end) {
			// The looper's clock moves as much as real time did since the last turn.
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - last)));
			last = now;
			ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
			Intent next = app.getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				current = start(Robolectric.buildActivity(type, next));
			}
			Intent service = app.getNextStartedService();
			if (service != null && service.getComponent() != null) {
				handle(service);
			}
			if (current != null) {
				scroll(current.getWindow().getDecorView());
			}
			Thread.sleep(50);
		}
		// The frame that draws what done() saw (a list lays out its new rows).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return current;
	}

	/**
	 * What drawing a frame does for scrolls, which the host leaves out (it draws no frames): each
	 * shown view moves its scroll on (a pager's slide, a scroll view's smooth scroll).
	 */
	private static void scroll(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		view.computeScroll();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				scroll(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** Follows the app until done() or the time runs out; fails then, naming the texts on screen. */
	public void expect(Callable<Boolean> done, long millis) throws Exception {
		follow(done, millis);
		assertTrue("timed out on " + texts(current.getWindow().getDecorView()), done.call());
	}

	public Activity current() {
		return current;
	}

	/**
	 * Follows the app until it shows an activity of the type and done() (when not null) holds;
	 * fails after 15 s. Returns the activity.
	 */
	public <T extends Activity> T follow(final Class<T> type, final Callable<Boolean> done) throws Exception {
		follow(() -> type.isInstance(current) && (done == null || done.call()), 15000);
		assertTrue(String.valueOf(current), type.isInstance(current));
		return type.cast(current);
	}

	private Activity start(ActivityController<? extends Activity> controller) {
		started.add(controller);
		controller.setup();
		// Its first frames: the window is measured and laid out (a pager makes its pages).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return controller.get();
	}

	/** Ends every activity it started, newest first, as leaving the app does. */
	public void close() {
		for (int i = started.size() - 1; i >= 0; i--) {
			if (!started.get(i).get().isDestroyed()) {
				started.get(i).destroy();
			}
		}
	}

	/**
	 * Signs in with the app's password login, as LoginActivity hands a known number to
	 * CustomLoginActivity: its handler stores the user as every signed-in start finds it.
	 */
	public static void signIn(String phone, String password) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomLoginActivity.class).putExtra("ph_num", phone);
		final Activity login = Robolectric.buildActivity(CustomLoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.pass_edittext)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		}, 10000);
	}

	/**
	 * Runs the main looper (async-http and Smack callbacks arrive there), its clock moving as real
	 * time does, until done is true.
	 */
	public static void await(Callable<Boolean> done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		long last = System.currentTimeMillis();
		while (!done.call()) {
			long now = System.currentTimeMillis();
			assertTrue("timed out", now < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - last)));
			last = now;
			Thread.sleep(50);
		}
	}

	private static void handle(final Intent intent) throws Exception {
		Class<?> type = Class.forName(intent.getComponent().getClassName());
		if (!IntentService.class.isAssignableFrom(type)) {
			return;
		}
		final IntentService service = (IntentService) Robolectric
				.buildService(type.asSubclass(IntentService.class), intent).create().get();
		final Method onHandleIntent = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		onHandleIntent.setAccessible(true);
		Thread worker = new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				try {
					onHandleIntent.invoke(service, intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, type.getSimpleName());
		worker.start();
	}

	/**
	 * Taps the view as a user can: it must be shown, have a size, lie at least in part inside its
	 * window (not scrolled or pushed out of it), show a text or a picture, be enabled, clickable
	 * and what a finger at its middle lands on (finger()); otherwise the test fails, naming the view.
	 */
	public static void tap(View view) {
		finger(view, MotionEvent.ACTION_CANCEL);
		assertTrue(name(view) + " is not clickable", view.isClickable());
		view.performClick();
	}

	/** A finger down and up at the middle of a view a user can tap (as tap() asks), for views that listen for touches, not clicks. */
	public static void touch(View view) {
		finger(view, MotionEvent.ACTION_UP);
	}

	/** Taps a tab of the home screen's tab bar, as tap() does. */
	public static void tab(Activity home, int index) {
		tap(((TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index));
	}

	/**
	 * Swipes a pager (or a strip that scrolls sideways) a user sees (as seen() asks, under nothing:
	 * uncovered()) a page on or back, as a finger does through its window: down near one side,
	 * drawn over 3/4 of its width, up. Fails unless it moves with the finger; it settles as the app
	 * is followed.
	 */
	public static void swipe(View pager, boolean on) {
		seen(pager);
		uncovered(pager);
		View root = pager.getRootView();
		int[] at = new int[2];
		pager.getLocationInWindow(at);
		float from = at[0] + pager.getWidth() * (on ? 7 : 1) / 8f;
		float by = pager.getWidth() * (on ? -3 : 3) / 4f;
		float y = at[1] + pager.getHeight() / 2f;
		int before = pager.getScrollX();
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(now, now + 30 * i, MotionEvent.ACTION_MOVE, from + by * i / 10, y, 0));
		}
		boolean moved = pager.getScrollX() != before;
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, from + by, y, 0));
		assertTrue(name(pager) + " does not move with the finger", moved);
	}

	/**
	 * Puts a finger down at the middle of a view a user sees, through its window as the screen
	 * does, then lifts it (ACTION_UP) or slides it off (ACTION_CANCEL). Fails unless the view is
	 * enabled, no other activity, dialog or popup lies over it (uncovered()), and the view that
	 * takes the finger is it, or holds it or lies in it (not another view drawn over it).
	 */
	private static void finger(View view, int end) {
		seen(view);
		assertTrue(name(view) + " is disabled", view.isEnabled());
		uncovered(view);
		View root = view.getRootView();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		boolean taken = root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		View target = root;
		Object touched;
		while (target instanceof ViewGroup && (touched = ReflectionHelpers.getField(target, "mFirstTouchTarget")) != null) {
			target = ReflectionHelpers.getField(touched, "child");
		}
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, end, x, y, 0));
		assertTrue(name(view) + " takes no touch", taken);
		assertTrue(name(view) + " lies under " + name(target), within(target, view) || within(view, target));
	}

	/**
	 * Fails if an activity, dialog or popup lies over the view's middle (cover()); one that goes
	 * within 5 s, as a loading box or a short-lived popup does, is waited for, as a user waits.
	 */
	private static void uncovered(View view) {
		long last = System.currentTimeMillis();
		long until = last + 5000;
		while (cover(view) != null && System.currentTimeMillis() < until) {
			// The looper's clock moves as much as real time does.
			LockSupport.parkNanos(50000000L);
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
		}
		String cover = cover(view);
		assertTrue(name(view) + " lies under the window " + cover, cover == null);
	}

	/**
	 * The window (name and texts) that takes a finger put on the view's middle before the view's
	 * own window does, or null: the window of an activity started after it and not finishing, or a
	 * dialog or popup shown after it that takes touches, over the whole screen unless it takes no
	 * focus (then over its own frame).
	 */
	private static String cover(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
		for (int i = windows.length - 1; i >= 0; i--) {
			View window = WindowManagerGlobal.getInstance().getRootView(windows[i]);
			if (window == view.getRootView()) {
				return null;
			}
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
			int[] origin = new int[2];
			window.getLocationOnScreen(origin);
			Rect frame = new Rect(origin[0], origin[1], origin[0] + window.getWidth(), origin[1] + window.getHeight());
			Object owner = window.getClass().getSimpleName().equals("DecorView")
					? ((Window) ReflectionHelpers.getField(window, "mWindow")).getCallback() : null;
			boolean activity = owner instanceof Activity;
			if (activity && window.isShown() && !((Activity) owner).isFinishing() && !((Activity) owner).isDestroyed()) {
				return windows[i] + " of " + owner.getClass().getSimpleName() + " showing " + texts(window);
			}
			if (!activity && window.isShown() && (params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0
					&& ((params.flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0
							|| frame.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2))) {
				return windows[i] + " " + frame + " showing " + texts(window);
			}
		}
		return null;
	}

	/** Whether the view is the other one or lies in it. */
	private static boolean within(View view, View other) {
		while (view != other && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		return view == other;
	}

	/**
	 * The back key pressed and let go while a dialog or popup is in front, through the window of
	 * the view (a cancelable dialog or a popup closes).
	 */
	public static void pressBack(View view) {
		View window = view.getRootView();
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Posts a form to the stand-in as the app's client does, for what a test sets up; answers its reply. */
	public static String post(BackendServer server, String path, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** The text of the newest toast (ToastHelper's custom view), or null. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.framework_messege_tv)).getText().toString();
	}

	/** Follows the app until the newest dialog shows its view of this id laid out, then taps it as tap() does. */
	public void tapInDialog(final int id) throws Exception {
		expect(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(id) != null
				&& ShadowDialog.getLatestDialog().findViewById(id).getWidth() > 0, 10000);
		tap(ShadowDialog.getLatestDialog().findViewById(id));
	}

	/** Fields a user has read: seen with their text or hint (the app may clear a hint once the cursor stands in one). */
	private static final Set<View> read = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

	/**
	 * Types the text into the field as a user does: the field must be seen as seen() asks, or hold
	 * the cursor after the user has read it so (an app may clear the hint of a focused field).
	 */
	public static void type(View field, String text) {
		seen(field, field.isFocused() && read.contains(field));
		read.add(field);
		((EditText) field).setText(text);
	}

	/** Fails unless a user sees the view: shown, with a size, inside its window, with a text or a picture. */
	public static void seen(View view) {
		seen(view, false);
	}

	private static void seen(View view, boolean known) {
		assertTrue(name(view) + " is not shown", view.isShown());
		assertTrue(name(view) + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
		Rect visible = new Rect();
		assertTrue(name(view) + " lies outside the window", view.getGlobalVisibleRect(visible) && !visible.isEmpty());
		assertTrue(name(view) + " shows no text or picture", known || labelled(view));
	}

	/**
	 * Whether the view shows a text or a picture: a text view its text, its hint or a picture beside
	 * it (a field shows only those); another view its picture or bar, or a background that is more
	 * than a colour or a shape of one; a group what one of its views shows. The framework's own
	 * button frame and radio or check mark, which a theme gives, count as no picture.
	 */
	private static boolean labelled(View view) {
		if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
			return false;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			boolean pictured = view instanceof CompoundButton && own(((CompoundButton) view).getButtonDrawable());
			for (Drawable beside : text.getCompoundDrawables()) {
				pictured |= beside != null;
			}
			return text.getText().length() > 0 || text.getHint() != null && text.getHint().length() > 0
					|| pictured && !(view instanceof EditText);
		}
		Drawable background = own(view.getBackground()) ? view.getBackground().getCurrent() : null;
		if (background != null && !(background instanceof ColorDrawable) && !(background instanceof GradientDrawable)
				|| view instanceof ImageView && ((ImageView) view).getDrawable() != null
				|| view instanceof ProgressBar && ((ProgressBar) view).getProgressDrawable() != null) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (labelled(((ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	/** Whether the drawable is the app's, not one of the framework's resources that a theme gives. */
	private static boolean own(Drawable drawable) {
		return drawable != null && shadowOf(drawable).getCreatedFromResId() >>> 24 != 0x01;
	}

	private static String name(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException noId) {
			return view.toString();
		}
	}

	/** The texts of the shown TextViews under root, in layout order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Draws the activity's window into a PNG file. */
	public static void savePng(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * What the system does once the current activity has finished: the newest activity still open
	 * below it gets its result when it started it for one, is resumed and becomes the current one.
	 */
	public Activity back() {
		Activity finished = current;
		for (int i = started.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> below = started.get(i);
			if (below.get() != finished && !below.get().isFinishing()) {
				try {
					shadowOf(below.get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
							shadowOf(finished).getResultIntent());
				} catch (RuntimeException notForResult) {
					// It was started without asking for a result.
				}
				below.pause().resume();
				current = below.get();
				break;
			}
		}
		return current;
	}

	/** Like run, for a screen started with its intent (one that nothing in the code starts). */
	public Activity run(Intent intent, Callable<Boolean> done, long millis) throws Exception {
		host();
		current = start(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent));
		return follow(done, millis);
	}
}
