// The phone's part of running the lock screen here, with Robolectric standing in for the phone's
// system: the call log and message stand-ins, a battery broadcast, a finger and the screen.
// Run it with the README's start command; the plain test command leaves it out. Tests share its
// helpers.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valnetec.lock2.local.app.fourdirectory.AppConfig;
import com.valnetec.lock2.local.app.fourdirectory.FDActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
	public static final Uri SMS = Uri.parse("content://sms");
	// Finger points on the 480x800 design screen: the lock centre, and where each swipe ends.
	public static final int[] LOCK = { 240, 599 };
	public static final int[] UP = { 240, 470 }, DOWN = { 240, 710 }, LEFT = { 110, 615 },
			RIGHT = { 370, 615 }, AWAY = { 300, 560 }, OUTSIDE = { 60, 200 };

	public static void installProviders() {
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		Robolectric.setupContentProvider(SmsProvider.class, SMS.getAuthority());
	}

	/** Puts count rows into a stand-in: type and the flag column (new for calls, read for sms). */
	public static void add(Uri uri, int count, int type, String flag, int value) {
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put(flag, value);
		for (int i = 0; i < count; i++) {
			app().getContentResolver().insert(uri, values);
		}
	}

	public static ActivityController<FDActivity> start() {
		ActivityController<FDActivity> controller = Robolectric.buildActivity(FDActivity.class).setup();
		idle(100);
		return controller;
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public static void battery(int level, boolean charging) {
		app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
				.putExtra("status", charging ? BatteryManager.BATTERY_STATUS_CHARGING
						: BatteryManager.BATTERY_STATUS_DISCHARGING));
		idle(100);
	}

	public static void touch(Activity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		idle(40);
	}

	/** Presses at from, moves in five steps to to and releases there; points in design pixels. */
	public static void swipe(Activity activity, int[] from, int[] to) {
		float sx = screen(activity).getWidth() / 480f, sy = screen(activity).getHeight() / 800f;
		touch(activity, MotionEvent.ACTION_DOWN, from[0] * sx, from[1] * sy);
		for (int step = 1; step <= 5; step++) {
			touch(activity, MotionEvent.ACTION_MOVE, (from[0] + (to[0] - from[0]) * step / 5) * sx,
					(from[1] + (to[1] - from[1]) * step / 5) * sy);
		}
		touch(activity, MotionEvent.ACTION_UP, to[0] * sx, to[1] * sy);
	}

	public static View screen(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	public static Bitmap draw(View view, Canvas canvas) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		canvas.setBitmap(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void run() throws Exception {
		String size = System.getProperty("size", "480x800");
		RuntimeEnvironment.setQualifiers("w" + size.replace("x", "dp-h") + "dp-mdpi");
		installProviders();
		add(CallLog.Calls.CONTENT_URI, Integer.getInteger("calls", 0), CallLog.Calls.MISSED_TYPE, "new", 1);
		add(SMS, Integer.getInteger("sms", 0), 1, "read", 0);
		if (System.getProperty("version") != null) {
			PackageInfo info = new PackageInfo();
			info.packageName = AppConfig.getInstance(app()).getDefaultLockscreenPackage();
			info.versionCode = Integer.getInteger("version");
			shadowOf(app().getPackageManager()).installPackage(info);
		}
		ActivityController<FDActivity> controller = start();
		FDActivity activity = controller.get();
		battery(Integer.getInteger("level", 100), Boolean.getBoolean("charging"));
		idle(1000);
		File png = new File("target/lockscreen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			draw(screen(activity), new Canvas()).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String swipe = System.getProperty("swipe", "none");
		if (!swipe.equals("none")) {
			int[] to = (int[]) Phone.class.getField(swipe.toUpperCase()).get(null);
			swipe(activity, swipe.equals("outside") ? OUTSIDE : LOCK, to);
		}
		ShadowApplication shadowApp = shadowOf(app());
		Intent started = shadowApp.getNextStartedActivity();
		System.out.println("started activity: " + (started == null ? "none"
				: started.getAction() + " " + started.getComponent().flattenToShortString()));
		System.out.println("lock screen closed: " + activity.isFinishing());
		controller.pause().stop().destroy();
		for (Intent broadcast : shadowApp.getBroadcastIntents()) {
			if (broadcast.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				continue;
			}
			System.out.println("broadcast: " + broadcast.getAction() + (broadcast.hasExtra("cooeelock")
					? " cooeelock=" + broadcast.getBooleanExtra("cooeelock", false) : ""));
		}
		System.out.println("islocked: " + PreferenceManager.getDefaultSharedPreferences(app())
				.getBoolean("islocked", false));
		Intent service = shadowApp.getNextStartedService();
		System.out.println("first-run service: " + service.getComponent().flattenToShortString()
				+ " SN=" + service.getStringExtra("SN") + " APPID=" + service.getStringExtra("APPID")
				+ " Version=" + service.getIntExtra("Version", 0) + " package="
				+ service.getStringExtra("package"));
		System.out.println("screen: " + png.getAbsolutePath());
	}
}
