package com.talmezo.marblemaze;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the InnerActive ad network, which is not rebuilt here: a plain banner at the
 * bottom of the layout that shows a numbered placeholder instead of a fetched ad.
 */
public class InnerActive implements IAds {
	private Activity activity;
	private RelativeLayout layout;
	private TextView banner;
	private int count;

	public InnerActive(Activity activity, RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void init() {
		banner = new TextView(activity);
		banner.setBackgroundColor(Color.DKGRAY);
		banner.setTextColor(Color.WHITE);
		banner.setGravity(Gravity.CENTER);
		banner.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) (50 * activity.getResources().getDisplayMetrics().density));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(banner, params);
		go();
	}

	@Override
	public void show() {
		banner.setVisibility(View.VISIBLE);
		// The game view is added after the banner, so the banner is brought over it.
		banner.bringToFront();
	}

	@Override
	public void hide() {
		banner.setVisibility(View.GONE);
	}

	@Override
	public void go() {
		count++;
		banner.setText(count == 1 ? "Ad" : "Ad " + count);
	}
}
