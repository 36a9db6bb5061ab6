// Stand-in for the Tap for Tap ad SDK's banner view, which is not rebuilt here: it shows a plain
// solid placeholder where the ad would be, and loads nothing.
package com.tapfortap;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.DKGRAY);
	}

	public void loadAds() {
	}
}
