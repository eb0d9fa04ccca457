package com.valnetec.lock2.local.app.fourdirectory;

import android.content.Context;

import java.util.Scanner;

import org.json.JSONObject;

/**
 * The app's settings file, assets/config.json. It is read once per process into config, which
 * AppConfig and FDScreen then read.
 */
public class Assets {
	private static final String CONFIG_FILE = "config.json";

	public static JSONObject config = null;

	public static void initAssets(Context context) {
		if (config != null) {
			return;
		}
		try {
			Scanner scanner = new Scanner(context.getAssets().open(CONFIG_FILE), "UTF-8");
			config = new JSONObject(scanner.useDelimiter("\\A").next());
			scanner.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
