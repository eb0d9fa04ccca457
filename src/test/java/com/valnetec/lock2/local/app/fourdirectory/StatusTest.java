package com.valnetec.lock2.local.app.fourdirectory;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.provider.CallLog.Calls;
import android.provider.Settings;

import com.cooee.statistics.StatisticsBaseNew;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import phone.Phone;

public class StatusTest extends ScreenCase {

	private ShadowApplication app() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	private ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	private static boolean green(int pixel) {
		return Color.green(pixel) > Color.red(pixel) + 80;
	}

	private void power(String action) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
		Phone.idle(100);
	}

	@Test
	public void chargeRingShowsFilledToTheLevelWhileChargingOnly() {
		start();
		Phone.battery(57, true);
		Drawn drawn = draw();
		assertTrue(drawn.texts.contains("57"));
		assertFalse(drawn.shows(R.drawable.dj0));
		// 57% fills the ring clockwise from 12 o'clock past 3 o'clock, short of 9 o'clock.
		assertTrue(green(drawn.pixels.getPixel(240 + 62, 599)));
		assertFalse(green(drawn.pixels.getPixel(240 - 62, 599)));
		Phone.battery(57, false);
		assertFalse(draw().texts.contains("57"));
		power(Intent.ACTION_POWER_CONNECTED);
		assertTrue(draw().texts.contains("57"));
		power(Intent.ACTION_POWER_DISCONNECTED);
		assertFalse(draw().texts.contains("57"));
	}

	@Test
	public void missedCallsAndUnreadMessagesShowBesideTheirIconsAndRecountOnChange() throws Exception {
		Phone.add(Calls.CONTENT_URI, 3, Calls.MISSED_TYPE, "new", 1);
		Phone.add(Calls.CONTENT_URI, 1, Calls.MISSED_TYPE, "new", 0);
		Phone.add(Calls.CONTENT_URI, 1, Calls.INCOMING_TYPE, "new", 1);
		Phone.add(Phone.SMS, 120, 1, "read", 0);
		Phone.add(Phone.SMS, 1, 1, "read", 1);
		Phone.add(Phone.SMS, 1, 2, "read", 0);
		start();
		awaitCounts(3, 120);
		Drawn drawn = draw();
		assertTrue(drawn.shows(R.drawable.misscall) && drawn.shows(R.drawable.misssms));
		assertTrue(drawn.texts.containsAll(asList("3", "99+")));
		Phone.add(Calls.CONTENT_URI, 1, Calls.MISSED_TYPE, "new", 1);
		Phone.add(Phone.SMS, 1, 1, "read", 0);
		awaitCounts(4, 121);
		assertTrue(draw().texts.contains("4"));
		Settings.System.putInt(resolver(), "incoming_indicator_on_lockscreen", 0);
		start();
		awaitCounts(4, 121);
		assertFalse(draw().shows(R.drawable.misscall));
	}

	@Test
	public void onMtkTheUnreadCountIsTheSystemSetting() throws Exception {
		set("MTK", true);
		Settings.System.putInt(resolver(), "com_android_mms_mtk_unread", 7);
		Phone.add(Phone.SMS, 2, 1, "read", 0);
		start();
		awaitCounts(0, 7);
	}

	@Test
	public void alarmIconShowsWithAlarmsOnAndANextAlarmSet() throws Exception {
		start();
		assertFalse(draw().shows(R.drawable.ic_audio_alarm1));
		Settings.System.putString(resolver(), "next_alarm_formatted", "Thu 07:00");
		start();
		assertTrue(draw().shows(R.drawable.ic_audio_alarm1));
		set("useAlarm", false);
		start();
		assertFalse(draw().shows(R.drawable.ic_audio_alarm1));
	}

	@Test
	public void closingBroadcastsStoresLockedAndUnregisters() throws Exception {
		set("setStatusBarBg", true);
		start();
		controller.pause().stop().destroy();
		List<Intent> sent = app().getBroadcastIntents();
		assertEquals("intent.statusbar.update", sent.get(0).getAction());
		assertTrue(sent.get(0).getBooleanExtra("cooeelock", false));
		assertEquals("com.valnetec.action.DISABLE_SYSLOCK", sent.get(1).getAction());
		assertEquals("intent.statusbar.update", sent.get(2).getAction());
		assertFalse(sent.get(2).getBooleanExtra("cooeelock", true));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("islocked", false));
		assertFalse(app().hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
		ShadowContentResolver observers = shadowOf(resolver());
		assertTrue(observers.getContentObservers(Calls.CONTENT_URI).isEmpty());
		assertTrue(observers.getContentObservers(Phone.SMS).isEmpty());
		start();
		assertTrue(draw().shows(R.drawable.bg));
	}

	@Test
	public void firstRunRequestCarriesSnAppIdVersionAndPackage() throws Exception {
		start();
		String lockscreen = Assets.config.getString("defaultLockscreenPackage");
		JSONObject ids = Assets.config.getJSONObject("config");
		Intent request = app().getNextStartedService();
		assertEquals(new ComponentName(lockscreen, FDScreen.class.getPackage().getName() + ".StaticClass1"),
				request.getComponent());
		assertEquals(ids.getString("serialno"), request.getStringExtra("SN"));
		assertEquals(ids.getString("app_id"), request.getStringExtra("APPID"));
		assertEquals(-1, request.getIntExtra("Version", 0));
		assertEquals(lockscreen, request.getStringExtra("package"));
		assertSame(activity, ReflectionHelpers.getStaticField(StatisticsBaseNew.class, "applicationContext"));
		PackageInfo installed = new PackageInfo();
		installed.packageName = lockscreen;
		installed.versionCode = 42;
		shadowOf(activity.getPackageManager()).installPackage(installed);
		start();
		assertEquals(42, app().getNextStartedService().getIntExtra("Version", 0));
	}
}
