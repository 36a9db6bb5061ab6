/*
 * Shows an ad screen before the player: it checks in with the ad SDK, loads ads into the layout's
 * ad view, renders an HTML string resource in a WebView, and opens GuitarPlayerActivity when
 * Continue is tapped.
 */
package com.tellatra.guitarplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.tapfortap.AdView;
import com.tapfortap.TapForTap;

public class AdActivity extends Activity {	
	
	private Button btnContinue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The default app id is set before checkIn, so the check-in call has an id to use.
		TapForTap.setDefaultAppId("YOUR_TAPFORTAP_APP_ID");
        TapForTap.checkIn(this);
		
		setContentView(R.layout.ad_layout);
		
		AdView adView = (AdView) findViewById(R.id.ad_view);
		adView.loadAds();

        // RichText version
        WebView webview = (WebView)findViewById(R.id.wvText);
		String summary = getString(R.string.ad_text);
        webview.loadData(summary, "text/html", "utf-8");
        
        btnContinue = (Button) findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// This activity is not finished, so Back from the player returns to the ad screen.
				startActivity(new Intent(AdActivity.this, GuitarPlayerActivity.class));
			}});
        
	}
}
