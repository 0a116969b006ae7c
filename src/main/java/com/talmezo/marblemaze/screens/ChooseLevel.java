package com.talmezo.marblemaze.screens;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.marblemaze.Assets;
import com.talmezo.marblemaze.Event;
import com.talmezo.marblemaze.Game;
import com.talmezo.marblemaze.LevelManager;
import com.talmezo.marblemaze.objects.Button;

/**
 * The list of levels, one button a row. A folder (the user's own levels) opens its own list.
 */
public class ChooseLevel implements Screen {
	private Game game;
	private FileHandle folder;

	public ChooseLevel(Game game) {
		this(game, null);
	}

	/**
	 * @param folder the folder to list, or null for the game's levels
	 */
	public ChooseLevel(Game game, FileHandle folder) {
		this.game = game;
		this.folder = folder;
	}

	@Override
	public void init() {
		float y = Assets.screenHeight - 160;
		for (final FileHandle file : LevelManager.getLevels(folder)) {
			if (file.isDirectory()) {
				this.game.addButton(new Button(new Vector2(Assets.screenWidth / 2 - 128, y), file.name(), new Event() {
					public void action() {
						game.goToScreen(new ChooseLevel(game, file));
					}
				}));
			} else if (LevelManager.getLevelIndex(file) >= -1) {
				// The menu's "00_" level and other files get no button.
				this.game.addButton(new Button(new Vector2(Assets.screenWidth / 2 - 128, y), LevelManager.getLevelName(file), new Event() {
					public void action() {
						game.newGame(file);
						game.goToScreen(new InGame(game));
					}
				}));
			} else {
				continue;
			}
			y -= 80;
		}
	}

	@Override
	public void renderUI(SpriteBatch spriteBatch) {
		Assets.GameFont.TITLE.draw(spriteBatch, Assets.l10n.get("chooselevel"), new Vector2(0, Assets.screenHeight - 32), BitmapFont.HAlignment.CENTER);
	}

	@Override
	public void goBack(boolean menu) {
		if (folder != null) {
			game.goToScreen(new ChooseLevel(game));
		} else {
			game.goToScreen(new MainMenu(game));
		}
	}

	@Override
	public GameState getState() {
		return GameState.LOOP;
	}
}
