/*
 * A movable box for levels: a dynamic body that the tilt gravity and collisions push, drawn with
 * the box texture and exported with the values the level gave it.
 */
package com.talmezo.marblemaze.objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.talmezo.marblemaze.Assets.GameTexture;

/**
 * A box that the tilt moves, like the marble.
 */
public class DynamicObject extends GameObject {

	public DynamicObject(World world, Vector2 position, Vector2 size, float angle) {
		super(world, BodyType.DynamicBody, position, size, angle, box(size), false, GameTexture.BOX);
		// Damping of 1 on both motions brings a box to rest sooner than the marble, whose damping
		// is 0.3.
		body.setLinearDamping(1);
		body.setAngularDamping(1);
	}

	@Override
	public int getPriority() {
		return 1;
	}

	@Override
	public String getExportData() {
		return export("DynamicObject", position.x, position.y, size.x, size.y, angle);
	}
}
