/*
 * A fixed wall piece for levels: a static box of the given size and angle that the marble and
 * boxes bounce off, exported with those values.
 */
package com.talmezo.marblemaze.objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.talmezo.marblemaze.Assets.GameTexture;

/**
 * A wall piece: a static box.
 */
public class Obstacle extends GameObject {

	public Obstacle(World world, Vector2 position, Vector2 size, float angle) {
		super(world, BodyType.StaticBody, position, size, angle, box(size), false, GameTexture.OBSTACLE);
	}

	@Override
	public int getPriority() {
		return 2;
	}

	@Override
	public String getExportData() {
		return export("Obstacle", position.x, position.y, size.x, size.y, angle);
	}
}
