package com.fensavio.main;

import android.app.Activity;
import android.widget.TextView;

/**
 * Base of the settings screens: their own top bar, and sizes worked out from the screen width
 * against a design width of 1440 px.
 */
public class MainFragmentActivity extends Activity {

	private static final int STANDARD_WIDTH = 1440;

	protected TextView topRightText;

	/**
	 * Finds the top bar's views; call it once setContentView has run.
	 */
	protected void initViews() {
		topRightText = (TextView) findViewById(R.id.topRightText);
	}

	/**
	 * px as a percent of standardWidth; -1 means the design width.
	 */
	public float getRateFromPx(int standardWidth, int px) {
		if (standardWidth == -1) {
			standardWidth = STANDARD_WIDTH;
		}
		return px * 100f / standardWidth;
	}

	/**
	 * rate percent of displayWidth, in px; -1 means the screen's width.
	 */
	public int getResizedByDisplayStandardValue(int displayWidth, float rate) {
		if (displayWidth == -1) {
			displayWidth = getResources().getDisplayMetrics().widthPixels;
		}
		return (int) (displayWidth * rate / 100f);
	}

	/**
	 * rate percent of the screen's width, as a px text size.
	 */
	public float getTextViewSize(float rate) {
		return getResizedByDisplayStandardValue(-1, rate);
	}
}
