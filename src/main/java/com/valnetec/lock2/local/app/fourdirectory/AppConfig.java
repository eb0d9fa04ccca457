package com.valnetec.lock2.local.app.fourdirectory;

import android.content.Context;

import org.json.JSONArray;

/**
 * The lock screen's settings. Each getter reads its value from Assets.config when asked, so the
 * values follow the settings file. The four intent entries are up (camera), down (unlock), left
 * (dial) and right (messages).
 */
public class AppConfig {
	private static AppConfig instance = null;

	public static synchronized AppConfig getInstance(Context context) {
		Assets.initAssets(context);
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	private String[] getFour(String key) {
		JSONArray array = Assets.config.optJSONArray(key);
		String[] values = new String[4];
		for (int i = 0; i < values.length; i++) {
			values[i] = array.optString(i);
		}
		return values;
	}

	public String[] getIntentPackageName() {
		return getFour("intentPackageName");
	}

	public String[] getIntentClassName() {
		return getFour("intentClassName");
	}

	public boolean isUseAlarm() {
		return Assets.config.optBoolean("useAlarm");
	}

	public boolean isuseCharge() {
		return Assets.config.optBoolean("useCharge");
	}

	public boolean isAddWeek() {
		return Assets.config.optBoolean("addWeek");
	}

	public boolean setStatusBarBg() {
		return Assets.config.optBoolean("setStatusBarBg");
	}

	public int timeX() {
		return Assets.config.optInt("timeX");
	}

	public int timeY() {
		return Assets.config.optInt("timeY");
	}

	public int dataX() {
		return Assets.config.optInt("dataX");
	}

	public int dataY() {
		return Assets.config.optInt("dataY");
	}

	public int ampmX() {
		return Assets.config.optInt("ampmX");
	}

	public int ampmY() {
		return Assets.config.optInt("ampmY");
	}

	public int getWeekX() {
		return Assets.config.optInt("weekX");
	}

	public int getWeekY() {
		return Assets.config.optInt("weekY");
	}

	public int Powerfontsize() {
		return Assets.config.optInt("powerFontSize");
	}

	public float timefontScale() {
		return (float) Assets.config.optDouble("timeFontScale");
	}

	public int powerX() {
		return Assets.config.optInt("powerX");
	}

	public int powerY() {
		return Assets.config.optInt("powerY");
	}

	public int getCall_Sms_X() {
		return Assets.config.optInt("callSmsX");
	}

	public int getCall_Sms_Y() {
		return Assets.config.optInt("callSmsY");
	}

	public int datefontsize() {
		return Assets.config.optInt("dateFontSize");
	}

	public int getMisscallFontSize() {
		return Assets.config.optInt("missCallFontSize");
	}

	public float resScale() {
		return (float) Assets.config.optDouble("resScale");
	}

	public String getDefaultLockscreenPackage() {
		return Assets.config.optString("defaultLockscreenPackage");
	}

	public boolean getSystemWallpaper() {
		return Assets.config.optBoolean("systemWallpaper");
	}

	public boolean isStatic() {
		return Assets.config.optBoolean("static");
	}

	public boolean isHuaqinBg() {
		return Assets.config.optBoolean("huaqinBg");
	}

	public String bgPath() {
		return Assets.config.optString("bgPath");
	}

	public boolean isShowColor() {
		return Assets.config.optBoolean("showColor");
	}

	public boolean getIsUseSystemDateFormat() {
		return Assets.config.optBoolean("useSystemDateFormat");
	}

	public boolean getIsUseAMPM() {
		return Assets.config.optBoolean("useAMPM");
	}

	public int resWidth() {
		return Assets.config.optInt("resWidth");
	}

	public int resHeight() {
		return Assets.config.optInt("resHeight");
	}

	public boolean isMTK() {
		return Assets.config.optBoolean("MTK");
	}

	public int getCircle_Radius() {
		return Assets.config.optInt("circleRadius");
	}
}
