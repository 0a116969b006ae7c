/*
 * Shows the about text under a title, with one button back to the main menu; the back and menu
 * keys lead there too.
 */
package com.talmezo.marblemaze.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.marblemaze.Assets;
import com.talmezo.marblemaze.Event;
import com.talmezo.marblemaze.Game;
import com.talmezo.marblemaze.objects.Button;

public class About implements Screen {
	private Game game;

	public About(Game game) {
		this.game = game;
	}

	@Override
	public void init() {
		// The default button is 256 pixels wide, so subtracting 128 centres it; it sits 288 pixels
		// below the screen's middle.
		this.game.addButton(new Button(new Vector2(Assets.screenWidth / 2 - 128,
				Assets.screenHeight / 2 - 288), Assets.l10n.get("mainmenu"), mainmenu));
	}

	@Override
	public void renderUI(SpriteBatch spriteBatch) {
		Assets.GameFont.TITLE.draw(spriteBatch, Assets.l10n.get("about"), new Vector2(0, Assets.screenHeight - 32), BitmapFont.HAlignment.CENTER);
		Assets.GameFont.NORMAL.draw(spriteBatch, Assets.l10n.get("abouttext"), new Vector2(32, Assets.screenHeight - 128), true);
	}

	@Override
	public void goBack(boolean menu) {
		mainmenu.action();
	}

	@Override
	public GameState getState() {
		// LOOP keeps the world stepping behind this screen while no level objects update, and
		// makes goToScreen hide the ad banner.
		return GameState.LOOP;
	}

	private Event mainmenu = new Event() {
		public void action() {
			game.goToScreen(new MainMenu(game));
		}
	};
}
