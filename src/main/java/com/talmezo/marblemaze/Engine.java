package com.talmezo.marblemaze;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.talmezo.marblemaze.screens.Splash;

/**
 * The libGDX side of the app: starts the game on the splash screen and runs it each frame.
 */
public class Engine implements ApplicationListener {
	private MarbleMaze app;
	private Game game;

	public Engine(MarbleMaze app) {
		this.app = app;
	}

	@Override
	public void create() {
		Assets.load(app);
		game = new Game();
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		Gdx.input.setInputProcessor(game);
		game.goToScreen(new Splash(game));
	}

	@Override
	public void resize(int width, int height) {
		Assets.screenWidth = width;
		Assets.screenHeight = height;
	}

	@Override
	public void render() {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		game.update(Gdx.graphics.getDeltaTime());
		game.draw();
	}

	@Override
	public void pause() {
		// Records and options stay in memory until they are saved.
		game.getSettings().savePreferences();
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
