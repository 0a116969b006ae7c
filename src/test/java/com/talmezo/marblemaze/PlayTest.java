/*
 * Plays levels through Device taps, tilts and waits, checking the goal, records, holes and
 * vibration, pause and resume, the export of every object type, and the moving parts of the
 * physics world. Each test starts on the main menu, and play(row) opens a level from the list. A
 * tilt along y lowers the marble's y.
 */
package com.talmezo.marblemaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.talmezo.marblemaze.screens.GameOver;
import com.talmezo.marblemaze.screens.InGame;
import com.talmezo.marblemaze.screens.MainMenu;
import com.talmezo.marblemaze.screens.Pause;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/**
	 * Level 1's best time is stored under this preference key.
	 */
	private static final String RECORD = "data/levels/Level 1";
	private Game game;

	@Before
	public void openMenu() throws Exception {
		Device.start();
		Device.touch(240, 400);
		game = Device.game();
	}

	/** Start, then the level in the given row of the list. */
	private void play(int row) {
		Device.touch(240, 370);
		// Rows are 80 pixels apart from y=128, so row 1 is tapped at 208.
		Device.touch(240, 128 + 80 * row);
	}

	@Test
	public void theGoalEndsTheLevelWithANewRecord() {
		play(0);
		ShadowProgressDialog loading = Shadow.extract(ShadowDialog.getLatestDialog());
		assertEquals("Loading level...", loading.getMessage());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Level 1", game.getLevelName());
		Device.tilt(0, 9.8f);
		Device.wait(3.0);
		assertTrue(Device.screen() instanceof GameOver);
		assertTrue(Device.adShown());
		// A first finish stores its time as the record.
		assertEquals(game.getScore(), game.getSettings().getFloatPreference(RECORD), 0);
		assertEquals(Arrays.asList("Next level", "Restart", "Main menu"), Device.buttons());
		// The tap at y=465 is Next level, which loads level 2.
		Device.touch(240, 465);
		assertTrue(Device.screen() instanceof InGame);
		assertEquals("Level 2", game.getLevelName());
	}

	@Test
	public void aSlowerFinishKeepsTheRecordAndAFasterOneBeatsIt() {
		play(0);
		Device.tilt(0, 9.8f);
		Device.wait(3.0);
		float record = game.getScore();
		// A weaker tilt before Restart (the tap at y=560) makes the next run slower.
		Device.tilt(0, 5);
		Device.touch(240, 560);
		Device.wait(4.0);
		assertTrue(Device.screen() instanceof GameOver);
		// The score is elapsed time, so a higher score is worse, and both the stored record and
		// the screen's oldRecord stay as they were.
		assertTrue(game.getScore() > record);
		assertEquals(record, game.getSettings().getFloatPreference(RECORD), 0);
		assertEquals(record, (Float) Device.get(Device.screen(), "oldRecord"), 0);
		Device.tilt(0, 20);
		Device.touch(240, 560);
		Device.wait(3.0);
		// A stronger tilt finishes faster, and its time replaces the record.
		assertTrue(game.getScore() < record);
		assertEquals(game.getScore(), game.getSettings().getFloatPreference(RECORD), 0);
	}

	@Test
	public void aHoleRestartsTheLevelAndVibratesOnlyWhenThatIsOn() {
		play(1);
		game.getSettings().setPreference("vibration", false);
		Device.tilt(0, 9.8f);
		Device.wait(1.8);
		assertTrue(Device.screen() instanceof InGame);
		// Falling into the hole restarts the level in play rather than ending it, so the timer is
		// back under a second.
		assertTrue(game.getScore() < 1);
		assertEquals(0, Device.vibrated());
		game.getSettings().setPreference("vibration", true);
		Device.wait(1.8);
		assertTrue(game.getScore() < 1);
		// Only the fall after vibration is switched on vibrates, for 200 ms.
		assertEquals(200, Device.vibrated());
	}

	@Test
	public void pauseHoldsTheLevelAndContinueResumesIt() {
		play(0);
		Device.tilt(0, 2);
		Device.wait(0.5);
		Device.touch(240, 400);
		assertTrue(Device.screen() instanceof Pause);
		float time = game.getScore();
		// cpy() is needed because getPosition returns the same vector on each call, and the body
		// keeps updating it; without the copy, the later check would compare the vector with
		// itself.
		Vector2 marble = game.getMarble().getPosition().cpy();
		Device.wait(1.0);
		assertEquals(time, game.getScore(), 0);
		assertEquals(marble, game.getMarble().getPosition());
		Device.touch(240, 370);
		Device.wait(0.5);
		assertTrue(Device.screen() instanceof InGame);
		assertTrue(game.getScore() > time + 0.4f);
		assertTrue(game.getMarble().getPosition().y < marble.y);
		Device.key(KeyEvent.KEYCODE_BACK);
		Device.touch(240, 655);
		assertTrue(Device.screen() instanceof MainMenu);
	}

	@Test
	public void eachObjectExportsTheLineItWasLoadedFrom() {
		String level = "Hole: 1.5;2.0\nGoal: 7.5;3.0;1.0\nMagnet: 3.0;14.0\nGun: 14.0;8.0;180.0\n"
				+ "Obstacle: 12.0;18.0;6.0;0.5;15.0\nDynamicObject: 4.0;10.0;1.5;1.5;30.0\n"
				+ "Spinner: 10.0;12.0;5.0;0.4;0.0;10.0;12.0;90.0;1000.0\n";
		FileHandle file = Gdx.files.external("all.txt");
		// Splitting after each newline keeps the newline with its row, so reversing the rows and
		// joining them writes a valid file in the opposite order.
		List<String> rows = Arrays.asList(level.split("(?<=\n)"));
		Collections.reverse(rows);
		file.writeString(String.join("", rows), false);
		game.newGame(file);
		assertEquals(7, game.getObjects().size());
		LevelManager.export(game.getObjects(), "all");
		// The export comes back in the order written above, not the reversed file order, with each
		// row as it was read.
		assertEquals(level, Gdx.files.external(".marblelevels/My Levels/all.txt").readString());
	}

	@Test
	public void magnetPullsGunFiresSpinnerTurnsAndBoxMoves() {
		FileHandle file = Gdx.files.external("moving.txt");
		file.writeString("Magnet: 7.5;18.0\nGun: 1.0;1.0;0.0\nSpinner: 10.0;8.0;4.0;0.4;0.0;10.0;8.0;90.0;1000.0\n"
				+ "DynamicObject: 3.0;8.0;1.0;1.0;0.0\n", false);
		game.newGame(file);
		// Switching to InGame directly starts play without going through the menu.
		game.goToScreen(new InGame(game));
		World world = (World) Device.get(game, "world");
		Body spinner = (Body) Device.get(game.getObjects().get(2), "body");
		Body box = (Body) Device.get(game.getObjects().get(3), "body");
		Device.tilt(9.8f, 0);
		Device.wait(1.0);
		assertTrue(game.getMarble().getPosition().y < 22);
		assertTrue(spinner.getAngle() > 0.5f);
		assertTrue(box.getPosition().x < 2.5f);
		// The body counts trace the gun: one body is added by 2.1 s, another by 4.1 s, and one is
		// gone by 5.1 s.
		assertEquals(6, world.getBodyCount());
		Device.wait(1.1);
		assertEquals(7, world.getBodyCount());
		Device.wait(2.0);
		assertEquals(8, world.getBodyCount());
		Device.wait(1.0);
		assertEquals(7, world.getBodyCount());
	}
}
