package com.talmezo.marblemaze;

/**
 * An action that a button runs.
 */
public interface Event {
	/** Does nothing, for buttons that are only shown. */
	public static final Event nop = new Event() {
		public void action() {
		}
	};

	public void action();
}
