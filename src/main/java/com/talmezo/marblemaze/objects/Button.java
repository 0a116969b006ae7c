package com.talmezo.marblemaze.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.marblemaze.Assets.GameFont;
import com.talmezo.marblemaze.Assets.GameTexture;
import com.talmezo.marblemaze.Event;

/**
 * A button on the screen, in pixels from the bottom left. It fires when a touch that went down on
 * it comes up on it, so the touch that opened a screen never fires that screen's buttons.
 */
public class Button {
	protected Vector2 size;
	protected Vector2 position;
	protected GameTexture texture;
	protected String label;
	protected Event event;
	private boolean pulse;
	private boolean pressed;
	private float time;

	/** A 256x64 button with the common texture and a label. */
	public Button(Vector2 position, String label, Event event) {
		this(new Vector2(256, 64), position, GameTexture.BTN_BUTTON, label, event);
	}

	public Button(Vector2 size, Vector2 position, GameTexture texture, String label, Event event) {
		this(size, position, texture, label, event, false);
	}

	/** With pulse, the button grows and shrinks a little to draw the eye. */
	public Button(Vector2 size, Vector2 position, GameTexture texture, String label, Event event, boolean pulse) {
		this.size = size;
		this.position = position;
		this.texture = texture;
		this.label = label;
		this.event = event;
		this.pulse = pulse;
	}

	public void draw(SpriteBatch batch) {
		time += Gdx.graphics.getDeltaTime();
		float scale = pulse ? 1 + 0.05f * MathUtils.sin(4 * time) : 1;
		if (texture != null) {
			batch.draw(texture.get(), position.x + size.x * (1 - scale) / 2, position.y + size.y * (1 - scale) / 2, size.x * scale, size.y * scale);
		}
		if (label != null) {
			GameFont.NORMAL.draw(batch, label, new Vector2(position.x, position.y + size.y / 2 + 10), size.x, HAlignment.CENTER);
		}
	}

	protected boolean contains(float x, float y) {
		return x >= position.x && x <= position.x + size.x && y >= position.y && y <= position.y + size.y;
	}

	public void touchDown(float x, float y) {
		pressed = contains(x, y);
	}

	/** Returns whether the button fired. */
	public boolean touchUp(float x, float y) {
		boolean fire = pressed && contains(x, y);
		pressed = false;
		if (fire) {
			fire();
		}
		return fire;
	}

	protected void fire() {
		event.action();
	}
}
