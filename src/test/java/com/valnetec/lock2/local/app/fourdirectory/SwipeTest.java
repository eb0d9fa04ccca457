package com.valnetec.lock2.local.app.fourdirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import phone.Phone;

public class SwipeTest extends ScreenCase {

	private Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private void assertSwipe(int[] to, String action, int index) {
		start();
		Phone.swipe(activity, Phone.LOCK, to);
		Intent intent = nextStarted();
		assertEquals(action, intent.getAction());
		AppConfig config = AppConfig.getInstance(activity);
		assertEquals(new ComponentName(config.getIntentPackageName()[index],
				config.getIntentClassName()[index]), intent.getComponent());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void swipeUpStartsTheCamera() {
		assertSwipe(Phone.UP, Intent.ACTION_MAIN, 0);
	}

	@Test
	public void swipeDownUnlocks() {
		assertSwipe(Phone.DOWN, Intent.ACTION_VIEW, 1);
	}

	@Test
	public void swipeLeftDials() {
		assertSwipe(Phone.LEFT, Intent.ACTION_DIAL, 2);
	}

	@Test
	public void swipeRightOpensMessages() {
		assertSwipe(Phone.RIGHT, Intent.ACTION_VIEW, 3);
	}

	@Test
	public void releaseAwayOrPressOutsideStartsNothingAndTheLockSlidesBack() {
		start();
		Phone.touch(activity, MotionEvent.ACTION_DOWN, Phone.LOCK[0], Phone.LOCK[1]);
		Phone.touch(activity, MotionEvent.ACTION_MOVE, Phone.AWAY[0], Phone.AWAY[1]);
		assertTrue(draw().shows(R.drawable.pressedlock));
		Phone.touch(activity, MotionEvent.ACTION_UP, Phone.AWAY[0], Phone.AWAY[1]);
		for (int frame = 0; frame < 5; frame++) {
			draw();
		}
		Drawn rest = draw();
		assertFalse(rest.shows(R.drawable.pressedlock));
		assertTrue(rest.shows(R.drawable.dj12));
		Phone.swipe(activity, Phone.OUTSIDE, Phone.UP);
		assertFalse((boolean) field("isPressed"));
		assertNull(nextStarted());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aFingerBeyondTheDragCircleIsHeldOnItsEdgeAndSelectsTheTargetThere() {
		start();
		// 470 is right of the messages box (355..415); the circle's edge at this height is not.
		Phone.touch(activity, MotionEvent.ACTION_DOWN, Phone.LOCK[0], Phone.LOCK[1]);
		Phone.touch(activity, MotionEvent.ACTION_MOVE, 470, 615);
		assertTrue(draw().shows(R.drawable.selected));
		Phone.touch(activity, MotionEvent.ACTION_UP, 470, 615);
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
	}
}
