// Stand-in for the maker's statistics SDK, which no registry serves: it keeps the log switch it is
// given and logs nothing.
package com.cooee.statistics;

public class StatisticsExpandNew {
	private static boolean logEnable;

	public static void setStatiisticsLogEnable(boolean enable) {
		logEnable = enable;
	}
}
