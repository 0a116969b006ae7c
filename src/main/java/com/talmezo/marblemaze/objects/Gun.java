/*
 * A static square that fires bullets along its angle and owns them: update spawns them on a timer,
 * ages them and destroys old ones, and draw paints them after the gun. Bullets live only in this
 * list, never in the game's object list.
 */
package com.talmezo.marblemaze.objects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.talmezo.marblemaze.Assets.GameTexture;
import com.talmezo.marblemaze.Game;

/**
 * Fires a bullet along its angle every RELOAD seconds; a bullet is gone after LIFETIME seconds.
 */
public class Gun extends GameObject {
	private static final float RELOAD = 2;
	private static final float LIFETIME = 3;
	private static final float SPEED = 12;
	private List<Bullet> bullets = new ArrayList<Bullet>();
	private float timer = RELOAD;

	public Gun(World world, Vector2 position, float angle) {
		super(world, BodyType.StaticBody, position, new Vector2(0.8f, 0.8f), angle, box(new Vector2(0.8f, 0.8f)), false, GameTexture.GUN);
	}

	@Override
	public void update(Game game, float delta) {
		timer -= delta;
		if (timer <= 0) {
			// Adding keeps the overshoot: with timer at -0.03 the next shot is due in 1.97
			// seconds.
			timer += RELOAD;
			Vector2 direction = new Vector2(MathUtils.cosDeg(angle), MathUtils.sinDeg(angle));
			// Spawns 0.6 units ahead, clear of the gun's 0.4 half-width, at 12 units a second.
			bullets.add(new Bullet(body.getWorld(), position.cpy().add(direction.cpy().scl(0.6f)), direction.scl(SPEED)));
		}
		for (Iterator<Bullet> i = bullets.iterator(); i.hasNext();) {
			Bullet bullet = i.next();
			bullet.age += delta;
			if (bullet.age > LIFETIME) {
				// Dropping it from the list alone would leave the body flying in the world.
				body.getWorld().destroyBody(bullet.body);
				i.remove();
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		for (Bullet bullet : bullets) {
			bullet.draw(batch);
		}
	}

	@Override
	public int getPriority() {
		return 3;
	}

	@Override
	public String getExportData() {
		return export("Gun", position.x, position.y, angle);
	}

	/** A shot: no level object, so it is not exported. */
	private static class Bullet extends GameObject {
		private float age;

		Bullet(World world, Vector2 position, Vector2 velocity) {
			super(world, BodyType.DynamicBody, position, new Vector2(0.3f, 0.3f), 0, circle(0.15f), false, GameTexture.BULLET);
			body.setBullet(true);
			// With no gravity the tilt never bends the shot's path.
			body.setGravityScale(0);
			body.setLinearVelocity(velocity);
		}
	}
}
