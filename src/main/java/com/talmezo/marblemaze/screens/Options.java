/*
 * Lets the player switch three boolean preferences (vibration, no background, FPS display), each
 * through a ToggleButton bound to its settings key. Leaving by the button or the back key saves
 * the preferences first and then rebuilds MainMenu, whose init reads "noBackground" again, so a
 * changed logo choice shows at once.
 */
package com.talmezo.marblemaze.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.marblemaze.Assets;
import com.talmezo.marblemaze.Event;
import com.talmezo.marblemaze.Game;
import com.talmezo.marblemaze.objects.Button;
import com.talmezo.marblemaze.objects.ToggleButton;

public class Options implements Screen {
	private Game game;

	public Options(Game game) {
		this.game = game;
	}

	@Override
	public void init() {
		// The three toggles share one x position and sit 96 units apart going down from the top.
		this.game.addButton(new ToggleButton(game, new Vector2(Assets.screenWidth - 164,
				Assets.screenHeight - 256), null, Assets.l10n.get("vibration"), "vibration"));
		
		this.game.addButton(new ToggleButton(game, new Vector2(Assets.screenWidth - 164,
				Assets.screenHeight - 352), null, Assets.l10n.get("nobackground"), "noBackground"));
		
		this.game.addButton(new ToggleButton(game, new Vector2(Assets.screenWidth - 164,
				Assets.screenHeight - 448), null, Assets.l10n.get("showfps"), "showFPS"));
		
		this.game.addButton(new Button(new Vector2(Assets.screenWidth / 2 - 128,
				Assets.screenHeight / 2 - 288), Assets.l10n.get("mainmenu"), mainmenu));
	}

	@Override
	public void renderUI(SpriteBatch spriteBatch) {
		Assets.GameFont.TITLE.draw(spriteBatch, Assets.l10n.get("options"), new Vector2(0, Assets.screenHeight - 32), BitmapFont.HAlignment.CENTER);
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
			// Saving happens before the switch, so the new MainMenu and later runs see the changed
			// values.
			game.getSettings().savePreferences();
			game.goToScreen(new MainMenu(game));
		}
	};
}
