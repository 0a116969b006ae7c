package com.talmezo.marblemaze.objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.talmezo.marblemaze.Assets.GameTexture;
import com.talmezo.marblemaze.Game;

/**
 * A thing in a level: a body drawn with a texture. Values are in world units and angles in
 * degrees; position, size and angle are kept as the level gave them, for export.
 */
public abstract class GameObject {
	protected Body body;
	protected GameTexture texture;
	protected Vector2 position;
	protected Vector2 size;
	protected float angle;

	protected GameObject(World world, BodyType type, Vector2 position, Vector2 size, float angle, Shape shape, boolean sensor, GameTexture texture) {
		this.body = createBody(world, type, position, angle, shape, sensor);
		this.position = position;
		this.size = size;
		this.angle = angle;
		this.texture = texture;
	}

	/** Makes a body with one fixture of the given shape, which is then freed. */
	public static Body createBody(World world, BodyType type, Vector2 position, float angle, Shape shape, boolean sensor) {
		BodyDef def = new BodyDef();
		def.type = type;
		def.position.set(position);
		def.angle = angle * MathUtils.degreesToRadians;
		Body body = world.createBody(def);
		FixtureDef fixture = new FixtureDef();
		fixture.shape = shape;
		fixture.density = 1;
		fixture.friction = 0.4f;
		fixture.restitution = 0.2f;
		fixture.isSensor = sensor;
		body.createFixture(fixture);
		shape.dispose();
		return body;
	}

	protected static Shape box(Vector2 size) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(size.x / 2, size.y / 2);
		return shape;
	}

	protected static Shape circle(float radius) {
		CircleShape shape = new CircleShape();
		shape.setRadius(radius);
		return shape;
	}

	/** Draws the texture over the body, turned with it. */
	public void draw(SpriteBatch batch) {
		Texture image = texture.get();
		batch.draw(image, body.getPosition().x - size.x / 2, body.getPosition().y - size.y / 2, size.x / 2, size.y / 2, size.x, size.y,
				1, 1, body.getAngle() * MathUtils.radiansToDegrees, 0, 0, image.getWidth(), image.getHeight(), false, false);
	}

	public void update(Game game, float delta) {
	}

	/** Export sorts by this, highest first. */
	public int getPriority() {
		return 0;
	}

	/** One line that LevelManager.load reads back to this object, or null when it is not saved. */
	public String getExportData() {
		return null;
	}

	protected static String export(String type, float... values) {
		String line = type + ": ";
		for (int i = 0; i < values.length; i++) {
			line += (i > 0 ? ";" : "") + values[i];
		}
		return line + "\n";
	}
}
