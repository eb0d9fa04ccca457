package com.valnetec.lock2.local.app.fourdirectory;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import phone.Phone;

public class LockScreenTest extends ScreenCase {
	private static final long HOUR = 3600000L;
	private static final int[] CLOCK = { R.drawable.t0, R.drawable.t1, R.drawable.t2, R.drawable.t3,
			R.drawable.t4, R.drawable.t5, R.drawable.t6, R.drawable.t7, R.drawable.t8, R.drawable.t9,
			R.drawable.mh, R.drawable.am, R.drawable.pm };

	/** The clock's images in the order they were drawn. */
	private List<Integer> clock(Drawn drawn) {
		List<Integer> ids = new ArrayList<>();
		for (Bitmap bitmap : drawn.bitmaps) {
			for (int id : CLOCK) {
				if (bitmap.sameAs(image(id))) {
					ids.add(id);
				}
			}
		}
		return ids;
	}

	private int piece(int i) {
		return activity.getResources().getIdentifier("dj" + i, "drawable", activity.getPackageName());
	}

	/** Each lock piece once, and the one the cycle has reached three times more. */
	private int assertLockWithHighlight(Drawn drawn) {
		int lit = (int) field("mCycleStep") % 18;
		for (int i = 0; i < 13; i++) {
			assertEquals(i == lit ? 4 : 1, drawn.count(piece(i)));
		}
		return lit;
	}

	@Test
	public void showsBackgroundClockDateWeekdayAndTheLockWithItsHighlight() {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		SystemClock.setCurrentTimeMillis(9 * HOUR + 47 * 60000L);
		start();
		Drawn drawn = draw();
		assertTrue(drawn.shows(R.drawable.bg));
		assertEquals(asList(R.drawable.t0, R.drawable.t9, R.drawable.mh, R.drawable.t4, R.drawable.t7,
				R.drawable.am), clock(drawn));
		Date now = new Date();
		assertTrue(drawn.texts.contains(new SimpleDateFormat("yyyy/MM/dd").format(now)));
		assertTrue(drawn.texts.contains(" " + new SimpleDateFormat("EEEE").format(now)));
		int lit = assertLockWithHighlight(drawn);
		Phone.idle(1000);
		assertNotEquals(lit, assertLockWithHighlight(draw()));
	}

	@Test
	public void twelveHourClockShowsTwelveAtMidnightAndNoonWithAmOrPm() {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		start();
		assertEquals(asList(R.drawable.t1, R.drawable.t2, R.drawable.mh, R.drawable.t0, R.drawable.t0,
				R.drawable.am), clock(draw()));
		SystemClock.setCurrentTimeMillis(12 * HOUR);
		assertEquals(asList(R.drawable.t1, R.drawable.t2, R.drawable.mh, R.drawable.t0, R.drawable.t0,
				R.drawable.pm), clock(draw()));
		SystemClock.setCurrentTimeMillis(13 * HOUR);
		assertEquals(asList(R.drawable.t0, R.drawable.t1, R.drawable.mh, R.drawable.t0, R.drawable.t0,
				R.drawable.pm), clock(draw()));
		Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "24");
		start();
		assertEquals(asList(R.drawable.t1, R.drawable.t3, R.drawable.mh, R.drawable.t0, R.drawable.t0),
				clock(draw()));
	}

	@Test
	public void dateIsChineseInZhOrTheSystemFormatWhenConfigured() throws Exception {
		set("useSystemDateFormat", true);
		start();
		Date now = new Date();
		assertTrue(draw().texts.contains(DateFormat.getDateFormat(activity).format(now)));
		set("useSystemDateFormat", false);
		RuntimeEnvironment.setQualifiers("+zh");
		start();
		assertTrue(draw().texts.contains(new SimpleDateFormat("yyyy年MM月dd日").format(now)));
	}

	@Test
	public void backgroundIsTheConfiguredFileElseTheAppsOwn() throws Exception {
		File file = File.createTempFile("background", ".png");
		Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		set("bgPath", file.getPath());
		start();
		assertTrue(draw().bitmaps.get(0).sameAs(red));
		set("static", false);
		set("bgPath", file.getPath() + ".missing");
		start();
		assertTrue(draw().shows(R.drawable.bg));
	}

	@Test
	public void backKeyDoesNothing() {
		start();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void hostInterfaceAnswersTheAppServiceAndATouchResetsTheLight() {
		start();
		ViewWrap wrap = ReflectionHelpers.getField(activity, "wrap");
		Handler.Callback service = wrap.getAppService();
		assertTrue(service.handleMessage(Message.obtain(null, IWrap.APP_LOGINFO, "log")));
		assertTrue(service.handleMessage(Message.obtain(null, IWrap.APP_REMOTE_CONTEXT, activity)));
		service.handleMessage(Message.obtain(null, IWrap.NOTIFY_APP_SIMCARD_NAME, "SIM 1"));
		assertEquals("SIM 1", screen.mSimCardName);
		ViewWrap early = new ViewWrap(activity);
		early.getAppService().handleMessage(Message.obtain(null, IWrap.NOTIFY_APP_SIMCARD_NAME, "SIM 2"));
		early.onCreate();
		assertEquals("SIM 2", ((FDScreen) early.getView()).mSimCardName);
		List<Integer> sent = new ArrayList<>();
		wrap.setKernelCallback(msg -> sent.add(msg.what));
		Phone.touch(activity, MotionEvent.ACTION_DOWN, Phone.OUTSIDE[0], Phone.OUTSIDE[1]);
		assertEquals(asList(IWrap.KERNEL_RESET_LIGHT), sent);
	}

	@Test
	public void pauseStopsTheRedrawLoopAndRestsTheGestureAndResumeRestartsIt() {
		start();
		Phone.touch(activity, MotionEvent.ACTION_DOWN, Phone.LOCK[0], Phone.LOCK[1]);
		assertTrue((boolean) field("isPressed"));
		controller.pause();
		assertFalse((boolean) field("isPressed"));
		int ticks = field("mFlushTicks");
		Phone.idle(1000);
		assertEquals(ticks, (int) field("mFlushTicks"));
		controller.resume();
		Phone.idle(1000);
		assertTrue((int) field("mFlushTicks") > ticks);
	}

	@Test
	@Config(qualifiers = "w720dp-h1280dp-mdpi")
	public void onAnotherScreenSizeImagesAndTargetsAreScaled() {
		start();
		start();
		assertEquals(130 * 720 / 480, ((Bitmap[]) field("mBw"))[0].getWidth());
		Phone.swipe(activity, Phone.LOCK, Phone.LEFT);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, started.getAction());
	}

	@Test
	public void bootCompletedReceiverIsRegistered() {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(BootCompletedReceiver.class.getName(), RuntimeEnvironment.getApplication()
				.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);
	}
}
