// Stand-in for the Tap for Tap ad SDK, which is not rebuilt here: it keeps the app id and checks in
// with no server; there is no network and no ad.
package com.tapfortap;

import android.content.Context;

public final class TapForTap {
	private static String appId;

	public static void setDefaultAppId(String id) {
		appId = id;
	}

	public static void checkIn(Context context) {
	}
}
