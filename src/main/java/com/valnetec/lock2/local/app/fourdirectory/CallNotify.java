package com.valnetec.lock2.local.app.fourdirectory;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.provider.CallLog;

/**
 * Missed calls from the call log: those of the missed type that are still marked new.
 */
public class CallNotify {

	public void registerObserver(Context context, ContentObserver observer) {
		context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true,
				observer);
	}

	public void unregisterObserver(Context context, ContentObserver observer) {
		context.getContentResolver().unregisterContentObserver(observer);
	}

	public int getMissedCallCount(Context context) {
		Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls._ID },
				CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?",
				new String[] { Integer.toString(CallLog.Calls.MISSED_TYPE), "1" }, null);
		if (cursor == null) {
			return 0;
		}
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
