/*
 * Shows a pause menu over the current level with its name and the stored best time, or a
 * not-completed note when none exists. Continuing builds a fresh InGame screen. Main menu switches
 * screens without calling newGame, unlike GameOver's main menu action.
 */
package com.talmezo.marblemaze.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.marblemaze.Assets;
import com.talmezo.marblemaze.Event;
import com.talmezo.marblemaze.Game;
import com.talmezo.marblemaze.objects.Button;

public class Pause implements Screen {
	private Game game;
	
	public Pause(Game game) {
		this.game = game;
	}

	@Override
	public void init() {
		this.game.addButton(new Button(new Vector2(Assets.screenWidth / 2 - 128,
				Assets.screenHeight / 2), Assets.l10n.get("continue"), unpause));
		this.game.addButton(new Button(new Vector2(Assets.screenWidth / 2 - 128,
				Assets.screenHeight / 2 - 288), Assets.l10n.get("mainmenu"), mainmenu));
	}

	@Override
	public void renderUI(SpriteBatch spriteBatch) {
		// draw the level's title
		Assets.GameFont.TITLE.draw(spriteBatch, game.getLevelName(), new Vector2(0, Assets.screenHeight - 32), BitmapFont.HAlignment.CENTER);
		// player's record
		float record = game.getSettings().getFloatPreference(game.getLevelFolder() + "/" + game.getLevelName());
		// The time is read from settings on every frame; a value of 0 or less, as for a level
		// never finished, shows the not-completed text.
		if (record > 0) {
			Assets.GameFont.NORMAL.draw(spriteBatch, String.format(Assets.l10n.get("yourrecord") + ":  %.2f s", record), new Vector2(50, Assets.screenHeight - 150), true);
		} else {
			Assets.GameFont.NORMAL.draw(spriteBatch, Assets.l10n.get("notcompleted"), new Vector2(50, Assets.screenHeight - 150), true);
		}		
	}

	@Override
	public void goBack(boolean menu) {
		// Back always resumes play, whatever menu says.
		unpause.action();
	}

	@Override
	public GameState getState() {
		return GameState.PAUSE;
	}

	private Event unpause = new Event() {
		@Override
		public void action() {
			game.goToScreen(new InGame(game));
		}
	};

	private Event mainmenu = new Event() {
		@Override
		public void action() {
			game.goToScreen(new MainMenu(game));
		}
	};
}
