/*
 * Ends a finished level. The constructor compares the run's time with the stored best time, saves
 * a lower one and plays the matching fanfare. init then adds the follow-up buttons, and renderUI
 * redraws the result each frame. The best time lives in the settings under the key "<level
 * folder>/<level name>", which is the same key Pause reads. The three Event fields are the button
 * actions; each one resets the game where needed and switches screens through game.goToScreen.
 */
package com.talmezo.marblemaze.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.marblemaze.Assets;
import com.talmezo.marblemaze.Event;
import com.talmezo.marblemaze.Game;
import com.talmezo.marblemaze.LevelManager;
import com.talmezo.marblemaze.objects.Button;

public class GameOver implements Screen {
	private Game game;
	/**
	 * Best time as read before this run was saved; 0 or less means the level has no stored time.
	 * It is only read when first is true, so otherwise it keeps Java's default of 0.
	 */
	private float oldRecord;

	public GameOver(Game game, boolean first) {
		this.game = game;
		
		if (first) {
			// check if it's a new record
			oldRecord = this.game.getSettings().getFloatPreference(game.getLevelFolder() + "/" + game.getLevelName());
			// Lower times win: a score of 41.5 against a stored 43.2 replaces it, and a stored 0
			// counts as no record at all.
			if (oldRecord <= 0 || game.getScore() < oldRecord) {
				// store the new record and play long fanfare
				game.getSettings().setPreference(game.getLevelFolder() + "/" + game.getLevelName(), game.getScore());
				Assets.GameSound.FANFARE_LONG.play();
			} else {
				// old record not beaten
				Assets.GameSound.FANFARE.play();
			}
		}
	}

	@Override
	public void init() {
		// The next-level button only appears when LevelManager returns a level at the next index,
		// so the last level of a folder offers only restart and main menu.
		if (LevelManager.getLevel(this.game.getLevelFolder(), this.game.getNextLevelIndex()) != null) {
			this.game.addButton(new Button(new Vector2(Assets.screenWidth / 2 - 128, Assets.screenHeight / 2 - 96),
				Assets.l10n.get("nextlevel"), next));
		}
		this.game.addButton(new Button(new Vector2(Assets.screenWidth / 2 - 128, Assets.screenHeight / 2 - 192),
			Assets.l10n.get("restart"), restart));
		this.game.addButton(new Button(new Vector2(Assets.screenWidth / 2 - 128, Assets.screenHeight / 2 - 288),
			Assets.l10n.get("mainmenu"), mainmenu));
	}

	@Override
	public void renderUI(SpriteBatch spriteBatch) {
		showResult(spriteBatch);
	}
	
	/**
	 * Shows the level's name, the players time and a line telling if this was a new record or not.
	 */
	public void showResult(SpriteBatch spriteBatch) {
		// draw the level's title
		Assets.GameFont.TITLE.draw(spriteBatch, game.getLevelName(), new Vector2(0, Assets.screenHeight - 32), BitmapFont.HAlignment.CENTER);
		// players time
		Assets.GameFont.NORMAL.draw(spriteBatch, String.format(Assets.l10n.get("time") + ":  %.2f s", game.getScore()), new Vector2(50, Assets.screenHeight - 150), true);
		// tell players record
		if (oldRecord <= 0 || game.getScore() < oldRecord) {
			// new record or never completed before
			Assets.GameFont.NORMAL.draw(spriteBatch, Assets.l10n.get("newrecord"), new Vector2(50, Assets.screenHeight - 250), true);
		} else {
			// showResult repeats the constructor's test against oldRecord, which still holds the
			// pre-save value, so this line matches the fanfare that played.
			Assets.GameFont.NORMAL.draw(spriteBatch, String.format(Assets.l10n.get("yourrecord") + ":  %.2f s", oldRecord), new Vector2(50, Assets.screenHeight - 250), true);
		}		
	}

	@Override
	public void goBack(boolean menu) {
		// The back key always leads to the main menu, whatever menu says.
		mainmenu.action();
	}

	@Override
	public GameState getState() {
		return GameState.PAUSE;
	}

	private Event restart = new Event() {
		@Override
		public void action() {
			// newGame without an argument is used before replaying, unlike next, which passes a
			// level.
			game.newGame();
			game.goToScreen(new InGame(game));
		}
	};
	
	private Event next = new Event() {
		@Override
		public void action() {
			// The next level is looked up again at press time instead of reusing the lookup made
			// in init.
			game.newGame(LevelManager.getLevel(game.getLevelFolder(), game.getNextLevelIndex()));
			game.goToScreen(new InGame(game));
		}
	};

	private Event mainmenu = new Event() {
		@Override
		public void action() {
			game.newGame();
			game.goToScreen(new MainMenu(game));
		}
	};

}
