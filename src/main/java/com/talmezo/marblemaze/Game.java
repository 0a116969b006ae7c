package com.talmezo.marblemaze;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.talmezo.marblemaze.Assets.GameFont;
import com.talmezo.marblemaze.Assets.GameTexture;
import com.talmezo.marblemaze.objects.Button;
import com.talmezo.marblemaze.objects.GameObject;
import com.talmezo.marblemaze.screens.GameOver;
import com.talmezo.marblemaze.screens.Screen;
import com.talmezo.marblemaze.screens.Screen.GameState;

/**
 * The running game: the world with the level and the marble, the screen shown over it and its
 * buttons. The world is 15 units wide; the marble is rolled by tilting the phone.
 */
public class Game extends InputAdapter {
	private static final float WIDTH = 15;
	private final float height;
	private OrthographicCamera worldCamera;
	private OrthographicCamera uiCamera;
	private SpriteBatch batch;
	private Settings settings;
	private World world;
	private Body ground;
	private Body marble;
	private ArrayList<GameObject> objects;
	private List<Button> buttons;
	private Screen screen;
	private FileHandle level;
	private float score;
	// Asked for by a hole or the goal, and done once every object has acted.
	private boolean restart;
	private boolean finished;

	public Game() {
		height = WIDTH * Assets.screenHeight / Assets.screenWidth;
		worldCamera = new OrthographicCamera();
		worldCamera.setToOrtho(false, WIDTH, height);
		uiCamera = new OrthographicCamera();
		uiCamera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
		batch = new SpriteBatch();
		settings = new Settings();
		buttons = new ArrayList<Button>();
		reset();
	}

	/** A new world with its walls and the marble at the start, and no level objects. */
	private void reset() {
		if (world != null) {
			world.dispose();
		}
		world = new World(new Vector2(), true);
		ground = world.createBody(new BodyDef());
		PolygonShape wall = new PolygonShape();
		wall.setAsBox(WIDTH / 2, 0.5f, new Vector2(WIDTH / 2, -0.5f), 0);
		ground.createFixture(wall, 0);
		wall.setAsBox(WIDTH / 2, 0.5f, new Vector2(WIDTH / 2, height + 0.5f), 0);
		ground.createFixture(wall, 0);
		wall.setAsBox(0.5f, height / 2, new Vector2(-0.5f, height / 2), 0);
		ground.createFixture(wall, 0);
		wall.setAsBox(0.5f, height / 2, new Vector2(WIDTH + 0.5f, height / 2), 0);
		ground.createFixture(wall, 0);
		wall.dispose();
		CircleShape ball = new CircleShape();
		ball.setRadius(0.5f);
		marble = GameObject.createBody(world, BodyType.DynamicBody, new Vector2(7.5f, 22.5f), 0, ball, false);
		marble.setLinearDamping(0.3f);
		objects = new ArrayList<GameObject>();
		score = 0;
		restart = false;
		finished = false;
	}

	public void newGame(FileHandle level) {
		reset();
		this.level = level;
		LevelManager.load(this, world, level);
	}

	/** Starts the same level again. */
	public void newGame() {
		newGame(level);
	}

	public void update(float delta) {
		GameState state = screen.getState();
		if (state == GameState.PAUSE) {
			return;
		}
		world.setGravity(new Vector2(-Gdx.input.getAccelerometerX(), -Gdx.input.getAccelerometerY()));
		world.step(delta, 8, 3);
		if (state == GameState.INGAME) {
			score += delta;
			for (GameObject object : objects) {
				object.update(this, delta);
			}
			if (restart) {
				newGame();
			} else if (finished) {
				finished = false;
				goToScreen(new GameOver(this, true));
			}
		}
	}

	public void draw() {
		worldCamera.update();
		batch.setProjectionMatrix(worldCamera.combined);
		batch.begin();
		if (!settings.getBooleanPreference("noBackground")) {
			batch.draw(GameTexture.BACKGROUND.get(), 0, 0, WIDTH, height);
		}
		for (GameObject object : objects) {
			object.draw(batch);
		}
		batch.draw(GameTexture.MARBLE.get(), marble.getPosition().x - 0.5f, marble.getPosition().y - 0.5f, 1, 1);
		batch.setProjectionMatrix(uiCamera.combined);
		screen.renderUI(batch);
		for (Button button : buttons) {
			button.draw(batch);
		}
		if (settings.getBooleanPreference("showFPS")) {
			GameFont.NORMAL.draw(batch, "FPS: " + Gdx.graphics.getFramesPerSecond(), new Vector2(10, Assets.screenHeight - 10));
		}
		batch.end();
	}

	public void goToScreen(Screen screen) {
		buttons.clear();
		this.screen = screen;
		screen.init();
		if (screen.getState() == GameState.PAUSE) {
			Assets.showAds();
		} else {
			Assets.hideAds();
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			screen.goBack(false);
		} else if (keycode == Keys.MENU) {
			screen.goBack(true);
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		for (Button b : buttons) {
			b.touchDown(x, Assets.screenHeight - y);
		}
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// A button that fires may change the screen, so the old list is walked.
		for (Button b : new ArrayList<Button>(buttons)) {
			if (b.touchUp(x, Assets.screenHeight - y)) {
				return true;
			}
		}
		return false;
	}

	/** The marble fell in a hole: the level starts again after this frame's objects. */
	public void restartLevel() {
		restart = true;
	}

	/** The marble reached the goal: GameOver is shown after this frame's objects. */
	public void finishLevel() {
		finished = true;
	}

	public void addObject(GameObject object) {
		objects.add(object);
	}

	public void addButton(Button button) {
		buttons.add(button);
	}

	public ArrayList<GameObject> getObjects() {
		return objects;
	}

	public Body getGround() {
		return ground;
	}

	public Body getMarble() {
		return marble;
	}

	public Settings getSettings() {
		return settings;
	}

	/** Seconds played since the level started. */
	public float getScore() {
		return score;
	}

	public FileHandle getLevelFolder() {
		return level.parent();
	}

	public String getLevelName() {
		return LevelManager.getLevelName(level);
	}

	public int getNextLevelIndex() {
		return LevelManager.getLevelIndex(level) + 1;
	}

	/** Saves options and records before the game is left. */
	public void exiting() {
		settings.savePreferences();
	}
}
