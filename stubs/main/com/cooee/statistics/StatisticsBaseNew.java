// Stand-in for the maker's statistics SDK, which no registry serves: it keeps the context it is
// given and sends nothing.
package com.cooee.statistics;

import android.content.Context;

public class StatisticsBaseNew {
	private static Context applicationContext;

	public static void setApplicationContext(Context context) {
		applicationContext = context;
	}
}
