/*
 * Shows the logo for about three seconds and then opens the main menu. A tap on the logo or the
 * back key skips ahead. The shared mainmenu action loads the menu assets and starts a game from
 * the empty level file before switching screens.
 */
package com.talmezo.marblemaze.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.marblemaze.Assets;
import com.talmezo.marblemaze.Event;
import com.talmezo.marblemaze.Game;
import com.talmezo.marblemaze.objects.OmniButton;

public class Splash implements Screen {
	private Game game;
	/**
	 * Seconds left before leaving; renderUI subtracts each frame's delta, so at 60 fps it runs out
	 * after roughly 180 frames.
	 */
	private float timer;
	
	public Splash(Game game) {
		this.game = game;
		timer = 3;
	}

	@Override
	public void init() {
		this.game.addButton(new OmniButton(new Vector2(512, 128), new Vector2(0,
				Assets.screenHeight / 2.0f - 64), Assets.GameTexture.BTN_TALMEZO, null, mainmenu));
	}

	@Override
	public void renderUI(SpriteBatch spriteBatch) {
		// Leaves once timer drops below 0.
		if (timer < 0) mainmenu.action();
		else timer -= Gdx.graphics.getDeltaTime();
	}

	@Override
	public void goBack(boolean menu) {
		mainmenu.action();
	}

	@Override
	public GameState getState() {
		return GameState.LOOP;
	}

	private Event mainmenu = new Event() {
		public void action() {
			Assets.loadMenu();
			// The empty level is loaded here as the starting game.
			game.newGame(Gdx.files.internal("data/levels/00_Empty Level.txt"));
			game.goToScreen(new MainMenu(game));
		}
	};
}
