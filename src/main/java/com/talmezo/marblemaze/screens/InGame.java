/*
 * Runs the level in progress: it draws the elapsed time and routes both its single touch control
 * and the back key to the Pause screen. exportLevel gathers a name through the platform text
 * dialog and then hands the current game objects and that name to LevelManager.export.
 */
package com.talmezo.marblemaze.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.marblemaze.Assets;
import com.talmezo.marblemaze.Event;
import com.talmezo.marblemaze.Game;
import com.talmezo.marblemaze.LevelManager;
import com.talmezo.marblemaze.objects.OmniButton;

public class InGame implements Screen {
	private Game game;
	/**
	 * Set only by the text listener in exportLevel and read by export, so it holds the last name
	 * entered.
	 */
	private String levelName; // for exporting levels

	public InGame(Game game) {
		this.game = game;
	}

	@Override
	public void init() {
		// The only control on this screen; its action is pause.
		this.game.addButton(new OmniButton(new Vector2(), new Vector2(), null, null, pause));
	}

	@Override
	public void renderUI(SpriteBatch spriteBatch) {

		// TIME COUNTER
		Assets.GameFont.NORMAL.draw(spriteBatch, String.format(Assets.l10n.get("time") + ":  %.2f s", game.getScore()), new Vector2(10, 50));
	}

	@Override
	public void goBack(boolean menu) {
		pause.action();
	}

	@Override
	public GameState getState() {
		return GameState.INGAME;
	}
	
	/**
	 * Open a text input to enter the level name. It's stored in levelName.
	 */
	public void exportLevel() {
		Input.TextInputListener listener = new Input.TextInputListener()
		{
			@Override
			public void input (String text)
			{
				// The name is stored before export runs because export reads it from this field.
				// Cancelling skips both steps, so nothing is written.
				levelName = text;
				export.action();
			}

			@Override
			public void canceled ()
			{
			}
		};
		Gdx.input.getTextInput (listener, "Enter the level name", "");
	}

	private Event pause = new Event() {
		@Override
		public void action() {
			game.goToScreen(new Pause(game));
		}
	};

	private Event export = new Event() {
		@Override
		public void action() {
			LevelManager.export(game.getObjects(), levelName);
		}
	};
}
