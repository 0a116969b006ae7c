/*
 * A static round object that pulls the marble towards itself each frame while the marble is nearer
 * than RANGE units.
 */
package com.talmezo.marblemaze.objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.talmezo.marblemaze.Assets.GameTexture;
import com.talmezo.marblemaze.Game;

/**
 * Pulls the marble when it is nearer than RANGE, the harder the closer it is.
 */
public class Magnet extends GameObject {
	private static final float RANGE = 6;

	public Magnet(World world, Vector2 position) {
		super(world, BodyType.StaticBody, position, new Vector2(0.8f, 0.8f), 0, circle(0.4f), false, GameTexture.MAGNET);
	}

	@Override
	public void update(Game game, float delta) {
		Body marble = game.getMarble();
		Vector2 pull = body.getPosition().cpy().sub(marble.getPosition());
		float distance = pull.len();
		if (distance < RANGE) {
			// The direction is normalised, then the force falls linearly from 20 at the centre to
			// 0 at RANGE: at distance 3 it is 20 * (6 - 3) / 6 = 10.
			marble.applyForceToCenter(pull.nor().scl(20 * (RANGE - distance) / RANGE), true);
		}
	}

	@Override
	public int getPriority() {
		return 4;
	}

	@Override
	public String getExportData() {
		return export("Magnet", position.x, position.y);
	}
}
