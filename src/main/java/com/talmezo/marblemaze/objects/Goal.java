/*
 * Ends the level when the marble's centre comes within the goal's radius; the fixture is a sensor,
 * so the marble rolls over the goal instead of bouncing off it.
 */
package com.talmezo.marblemaze.objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.talmezo.marblemaze.Assets.GameTexture;
import com.talmezo.marblemaze.Game;

/**
 * The level is finished when the marble's centre is inside the goal.
 */
public class Goal extends GameObject {
	private float radius;

	public Goal(World world, Vector2 position, float radius) {
		super(world, BodyType.StaticBody, position, new Vector2(2 * radius, 2 * radius), 0, circle(radius), true, GameTexture.GOAL);
		this.radius = radius;
	}

	@Override
	public void update(Game game, float delta) {
		// Compares centres, so with radius 1 a marble 0.9 units away counts; finishLevel only sets
		// a flag, and Game shows GameOver after all objects have updated.
		if (body.getPosition().dst(game.getMarble().getPosition()) < radius) {
			game.finishLevel();
		}
	}

	@Override
	public int getPriority() {
		return 5;
	}

	@Override
	public String getExportData() {
		return export("Goal", position.x, position.y, radius);
	}
}
