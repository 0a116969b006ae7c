package com.talmezo.marblemaze;

/**
 * An ad banner, driven from MarbleMaze's handler on the UI thread.
 */
public interface IAds {
	public void init();

	public void show();

	public void hide();

	/** Loads the next ad. */
	public void go();
}
