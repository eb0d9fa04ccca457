package com.valnetec.lock2.local.app.fourdirectory;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Unread messages in the inbox of the messages store, content://sms.
 */
public class MessageNotify {
	private static final Uri SMS_URI = Uri.parse("content://sms");
	private static final int MESSAGE_TYPE_INBOX = 1;

	public void registerObserver(Context context, ContentObserver observer) {
		context.getContentResolver().registerContentObserver(SMS_URI, true, observer);
	}

	public void unregisterObserver(Context context, ContentObserver observer) {
		context.getContentResolver().unregisterContentObserver(observer);
	}

	public int getUnreadCount(Context context) {
		Cursor cursor = context.getContentResolver().query(SMS_URI, new String[] { "_id" },
				"type = ? AND read = ?",
				new String[] { Integer.toString(MESSAGE_TYPE_INBOX), "0" }, null);
		if (cursor == null) {
			return 0;
		}
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
