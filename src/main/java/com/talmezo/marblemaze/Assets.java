package com.talmezo.marblemaze;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * Textures, fonts, sounds and texts of the game, and the calls that the game makes to the activity.
 */
public class Assets {
	public static Localization l10n;
	public static int screenWidth;
	public static int screenHeight;
	private static MarbleMaze app;

	public static enum GameTexture {
		BTN_TALMEZO, BTN_LOGO, BTN_LOGO_LOWRES, BTN_ABOUT, BTN_BUTTON, SLICEICE_BANNER, TOGGLE_ON,
		TOGGLE_OFF, BACKGROUND, MARBLE, OBSTACLE, HOLE, GOAL, MAGNET, GUN, BULLET, BOX, SPINNER;

		private Texture texture;

		/** The texture is loaded when it is first used. */
		public Texture get() {
			if (texture == null) {
				texture = new Texture(Gdx.files.internal("data/textures/" + name().toLowerCase() + ".png"));
			}
			return texture;
		}
	}

	public static enum GameFont {
		TITLE(2f),
		NORMAL(1.4f);

		private float scale;
		private BitmapFont font;

		GameFont(float scale) {
			this.scale = scale;
		}

		public void draw(SpriteBatch batch, String text, Vector2 pos) {
			font.draw(batch, text, pos.x, pos.y);
		}

		/** Draws the lines aligned across the screen, less pos.x on each side. */
		public void draw(SpriteBatch batch, String text, Vector2 pos, HAlignment alignment) {
			draw(batch, text, pos, screenWidth - 2 * pos.x, alignment);
		}

		/** Draws the lines aligned across width from pos.x. */
		public void draw(SpriteBatch batch, String text, Vector2 pos, float width, HAlignment alignment) {
			font.drawMultiLine(batch, text, pos.x, pos.y, width, alignment);
		}

		public void draw(SpriteBatch batch, String text, Vector2 pos, boolean wrap) {
			if (wrap) {
				font.drawWrapped(batch, text, pos.x, pos.y, screenWidth - 2 * pos.x);
			} else {
				font.drawMultiLine(batch, text, pos.x, pos.y);
			}
		}
	}

	public static enum GameSound {
		FANFARE,
		FANFARE_LONG;

		private Sound sound;

		public void play() {
			sound.play();
		}
	}

	public static void load(MarbleMaze marbleMaze) {
		app = marbleMaze;
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		l10n = new Localization();
		for (GameFont font : GameFont.values()) {
			font.font = new BitmapFont();
			font.font.setScale(font.scale);
		}
	}

	/** Loads what the menus and levels use; the splash needs only its own texture. */
	public static void loadMenu() {
		for (GameTexture texture : GameTexture.values()) {
			texture.get();
		}
		for (GameSound sound : GameSound.values()) {
			if (sound.sound == null) {
				sound.sound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/" + sound.name().toLowerCase() + ".wav"));
			}
		}
	}

	public static void showLoading(String message) {
		app.showLoading(message);
	}

	public static void hideLoading() {
		app.hideLoading();
	}

	public static void showAds() {
		app.showAds();
	}

	public static void hideAds() {
		app.hideAds();
	}

	public static void goToURL(String address) {
		app.goToURL(address);
	}

	/** Frees all assets and ends the app. */
	public static void dispose() {
		for (GameTexture texture : GameTexture.values()) {
			if (texture.texture != null) {
				texture.texture.dispose();
				texture.texture = null;
			}
		}
		for (GameFont font : GameFont.values()) {
			font.font.dispose();
		}
		for (GameSound sound : GameSound.values()) {
			if (sound.sound != null) {
				sound.sound.dispose();
				sound.sound = null;
			}
		}
		Gdx.app.exit();
	}
}
