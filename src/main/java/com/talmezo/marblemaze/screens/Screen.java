/*
 * Interface that every screen implements: it adds its buttons, draws its overlay, handles back and
 * reports its state.
 */
package com.talmezo.marblemaze.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Screen {
	public static enum GameState {
		INGAME,
		LOOP,
		PAUSE
	};
	
	public void init();
	
	public void renderUI(SpriteBatch spriteBatch);

	public void goBack(boolean menu);

	public GameState getState();
}
