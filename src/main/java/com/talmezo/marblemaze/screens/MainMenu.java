/*
 * Builds the title menu: a logo, start, options and exit buttons, and an about icon, each wired to
 * an Event that switches screens. The back key goes to options when its menu flag is set and to
 * exit otherwise.
 */
package com.talmezo.marblemaze.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.marblemaze.Assets;
import com.talmezo.marblemaze.Event;
import com.talmezo.marblemaze.Game;
import com.talmezo.marblemaze.objects.Button;

public class MainMenu implements Screen {
	private Game game;

	/**
	 * @param game the owner process
	 */
	public MainMenu(Game game) {
		this.game = game;
	}

	@Override
	public void init() {
		// The "noBackground" preference, set through a toggle in Options, picks the low-resolution
		// logo. The logo uses Event.nop, so pressing it does nothing.
		if (!this.game.getSettings().getBooleanPreference("noBackground")) this.game.addButton(new Button(new Vector2(512, 256), new Vector2(Assets.screenWidth / 2 - 256, Assets.screenHeight - 300), Assets.GameTexture.BTN_LOGO, null, Event.nop));
		else this.game.addButton(new Button(new Vector2(512, 256), new Vector2(Assets.screenWidth / 2 - 256, Assets.screenHeight - 300), Assets.GameTexture.BTN_LOGO_LOWRES, null, Event.nop));
		this.game.addButton(new Button(new Vector2(Assets.screenWidth / 2 - 128, Assets.screenHeight / 2), Assets.l10n.get("start"), start));
		this.game.addButton(new Button(new Vector2(Assets.screenWidth / 2 - 128, Assets.screenHeight / 2 - 96), Assets.l10n.get("options"), options));
		this.game.addButton(new Button(new Vector2(Assets.screenWidth / 2 - 128, Assets.screenHeight / 2 - 288), Assets.l10n.get("exit"), exit));
		// The second vector places the about icon 8 units from the right and bottom edges, leaving
		// room for the 80 in its first vector.
		this.game.addButton(new Button(new Vector2(80, 80), new Vector2(Assets.screenWidth - 80 - 8, 8), Assets.GameTexture.BTN_ABOUT, null, about));
	}
	
	private Event start = new Event() {
		public void action() {
			game.goToScreen(new ChooseLevel(game));
		}
	};
	
	private Event options = new Event() {
		public void action() {
			game.goToScreen(new Options(game));
		}
	};
	
	private Event about = new Event() {
		public void action() {
			game.goToScreen(new About(game));
		}
	};
	
	private Event exit = new Event() {
		public void action() {
			// exiting() is called before switching to the RecommendScreen rather than closing
			// directly.
			game.exiting();
			game.goToScreen(new RecommendScreen(game));
		}
	};

	@Override
	public void renderUI(SpriteBatch spriteBatch) { 
		// nothing to do here
	}

	@Override
	public void goBack(boolean menu) {
		// The flag picks the target: true opens options and false runs the same exit path as the
		// exit button.
		if (menu) options.action();
		else exit.action();
	}

	@Override
	public GameState getState() { return GameState.LOOP; }
}
