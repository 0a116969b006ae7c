package com.talmezo.marblemaze.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.marblemaze.Assets.GameFont;
import com.talmezo.marblemaze.Assets.GameTexture;
import com.talmezo.marblemaze.Event;
import com.talmezo.marblemaze.Game;

/**
 * An on/off switch for a boolean preference, with its label at the left of the screen. A tap flips
 * the preference, then runs the event if there is one. The preference is not saved here.
 */
public class ToggleButton extends Button {
	private Game game;
	private String preference;

	public ToggleButton(Game game, Vector2 position, Event event, String label, String preference) {
		super(new Vector2(128, 64), position, GameTexture.TOGGLE_OFF, label, event);
		this.game = game;
		this.preference = preference;
	}

	@Override
	public void draw(SpriteBatch batch) {
		texture = game.getSettings().getBooleanPreference(preference) ? GameTexture.TOGGLE_ON : GameTexture.TOGGLE_OFF;
		batch.draw(texture.get(), position.x, position.y, size.x, size.y);
		GameFont.NORMAL.draw(batch, label, new Vector2(32, position.y + size.y / 2 + 10));
	}

	@Override
	protected void fire() {
		game.getSettings().setPreference(preference, !game.getSettings().getBooleanPreference(preference));
		if (event != null) {
			event.action();
		}
	}
}
