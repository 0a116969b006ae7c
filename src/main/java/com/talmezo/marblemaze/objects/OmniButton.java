package com.talmezo.marblemaze.objects;

import com.badlogic.gdx.math.Vector2;
import com.talmezo.marblemaze.Assets.GameTexture;
import com.talmezo.marblemaze.Event;

/**
 * A button that a touch anywhere on the screen fires. Its texture, if any, is drawn where it is
 * placed.
 */
public class OmniButton extends Button {

	public OmniButton(Vector2 size, Vector2 position, GameTexture texture, String label, Event event) {
		super(size, position, texture, label, event);
	}

	@Override
	protected boolean contains(float x, float y) {
		return true;
	}
}
