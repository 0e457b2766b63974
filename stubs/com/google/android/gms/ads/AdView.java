/*
 * Stand-in for the ad service's banner view, which is not rebuilt here: an empty view that loads and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** the ad service would fetch and show an ad here; the stand-in shows none */
	public void loadAd(AdRequest request) {
	}
}
