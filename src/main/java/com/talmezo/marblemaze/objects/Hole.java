/*
 * Restarts the level when the marble's centre comes within 0.6 units of the hole, buzzing the
 * phone first if the vibration preference is on; the sensor body never blocks the marble.
 */
package com.talmezo.marblemaze.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.talmezo.marblemaze.Assets.GameTexture;
import com.talmezo.marblemaze.Game;

/**
 * The marble falls in when its centre is over the hole, and the level starts again.
 */
public class Hole extends GameObject {
	private static final float RADIUS = 0.6f;

	public Hole(World world, Vector2 position) {
		super(world, BodyType.StaticBody, position, new Vector2(2 * RADIUS, 2 * RADIUS), 0, circle(RADIUS), true, GameTexture.HOLE);
	}

	@Override
	public void update(Game game, float delta) {
		if (body.getPosition().dst(game.getMarble().getPosition()) < RADIUS) {
			if (game.getSettings().getBooleanPreference("vibration")) {
				Gdx.input.vibrate(200);
			}
			// This only sets a flag; Game rebuilds the level once this frame's object loop has
			// ended.
			game.restartLevel();
		}
	}

	@Override
	public int getPriority() {
		return 6;
	}

	@Override
	public String getExportData() {
		return export("Hole", position.x, position.y);
	}
}
