/*
 * A spinning bar for levels: a dynamic box pinned to the ground body by a revolute joint whose
 * motor turns it; the joint is made once here and stays in the world.
 */
package com.talmezo.marblemaze.objects;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.talmezo.marblemaze.Assets.GameTexture;

/**
 * A box turned by a motor round an anchor on the ground body. Speed is in degrees a second.
 */
public class Spinner extends GameObject {
	private Vector2 anchor;
	private float speed;
	private float torque;

	public Spinner(World world, Body ground, Vector2 position, Vector2 size, float angle, Vector2 anchor, float speed, float torque) {
		super(world, BodyType.DynamicBody, position, size, angle, box(size), false, GameTexture.SPINNER);
		this.anchor = anchor;
		this.speed = speed;
		this.torque = torque;
		RevoluteJointDef joint = new RevoluteJointDef();
		joint.initialize(ground, body, anchor);
		joint.enableMotor = true;
		// The motor takes radians a second, so a speed of 90 becomes about 1.57.
		joint.motorSpeed = speed * MathUtils.degreesToRadians;
		// This caps the motor's push, so with a low torque the marble or a box can stall the
		// spinner.
		joint.maxMotorTorque = torque;
		world.createJoint(joint);
	}

	@Override
	public String getExportData() {
		return export("Spinner", position.x, position.y, size.x, size.y, angle, anchor.x, anchor.y, speed, torque);
	}
}
