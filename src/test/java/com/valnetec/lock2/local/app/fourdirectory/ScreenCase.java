package com.valnetec.lock2.local.app.fourdirectory;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import phone.Phone;

/** The lock screen on the 480x800 design screen, started as Phone starts it, with fresh settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public abstract class ScreenCase {
	ActivityController<FDActivity> controller;
	FDActivity activity;
	FDScreen screen;

	/**
	 * A canvas that keeps the bitmaps and texts drawn on it, and the pixels in `pixels`. Images are
	 * told apart by their pixels, since the placeholders differ in colour.
	 */
	class Drawn extends Canvas {
		final List<Bitmap> bitmaps = new ArrayList<>();
		final List<String> texts = new ArrayList<>();
		Bitmap pixels;

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			bitmaps.add(bitmap);
			super.drawBitmap(bitmap, left, top, paint);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
			bitmaps.add(bitmap);
			super.drawBitmap(bitmap, src, dst, paint);
		}

		int count(int id) {
			Bitmap image = image(id);
			int count = 0;
			for (Bitmap bitmap : bitmaps) {
				count += bitmap.sameAs(image) ? 1 : 0;
			}
			return count;
		}

		boolean shows(int id) {
			return count(id) > 0;
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			super.drawText(text, x, y, paint);
		}
	}

	@Before
	public void freshSettings() {
		Assets.config = null;
		Assets.initAssets(RuntimeEnvironment.getApplication());
		ReflectionHelpers.setStaticField(FDScreen.class, "bg", null);
		Phone.installProviders();
	}

	void set(String key, Object value) throws JSONException {
		Assets.config.put(key, value);
	}

	void start() {
		controller = Phone.start();
		activity = controller.get();
		screen = (FDScreen) Phone.screen(activity);
	}

	Drawn draw() {
		Drawn drawn = new Drawn();
		drawn.pixels = Phone.draw(screen, drawn);
		return drawn;
	}

	Bitmap image(int id) {
		return ((BitmapDrawable) activity.getResources().getDrawable(id)).getBitmap();
	}

	<T> T field(String name) {
		return ReflectionHelpers.getField(screen, name);
	}

	void awaitCounts(int calls, int sms) throws InterruptedException {
		for (int i = 0; i < 100 && ((int) field("mMissedCallCount") != calls || (int) field("mUnreadSmsCount") != sms); i++) {
			Thread.sleep(50);
		}
		assertEquals(calls, (int) field("mMissedCallCount"));
		assertEquals(sms, (int) field("mUnreadSmsCount"));
	}
}
