// Stand-in for the ad service's banner view, which is not rebuilt here: an empty View that
// layouts can inflate. It shows no ads and makes no network calls.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Takes the request and loads nothing: there is no ad service behind this stand-in. */
	public void loadAd(AdRequest request) {
	}
}
