/*
 * Checks level files: exporting the level in play and finding it in the level list, ordering and
 * numbering the files of a folder, deriving display names, and skipping unknown rows while
 * loading. Each test starts on the main menu, which the @Before tap reaches, and drives the game
 * through Device.
 */
package com.talmezo.marblemaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.talmezo.marblemaze.screens.GameOver;

@RunWith(RobolectricTestRunner.class)
public class LevelFilesTest {

	@Before
	public void openMenu() throws Exception {
		Device.start();
		Device.touch(240, 400);
	}

	@Test
	public void anExportedLevelIsListedInMyLevelsAndPlays() {
		Device.touch(240, 370);
		Device.touch(240, 128);
		Device.export();
		assertEquals("Enter the level name", Device.dialog());
		// Cancelling must not create the export folder, so a dialog dismissed without a name
		// leaves external storage as it was.
		Device.cancel();
		assertFalse(Gdx.files.external(".marblelevels").exists());
		Device.export();
		// The slash and backslash are dropped from the typed name, so the level is saved as
		// mylevel.txt in the My Levels folder, with level 1's text unchanged.
		Device.type("my/le\\vel");
		FileHandle saved = Gdx.files.external(".marblelevels/My Levels/mylevel.txt");
		assertEquals(Gdx.files.internal("data/levels/01_Level 1.txt").readString(), saved.readString());
		Device.key(KeyEvent.KEYCODE_BACK);
		Device.touch(240, 655);
		Device.touch(240, 370);
		assertEquals(Arrays.asList("Level 1", "Level 2", "Level 3", "Level 4", "My Levels"), Device.buttons());
		// Rows sit 80 pixels apart from y=128, so 448 is the fifth row, My Levels.
		Device.touch(240, 448);
		assertEquals(Arrays.asList("mylevel"), Device.buttons());
		Device.touch(240, 128);
		Device.tilt(0, 9.8f);
		Device.wait(3.0);
		assertTrue(Device.screen() instanceof GameOver);
		assertEquals(Arrays.asList("Restart", "Main menu"), Device.buttons());
	}

	@Test
	public void levelFileRules() {
		FileHandle folder = Gdx.files.external("rules");
		for (String name : new String[] {"10_a.txt", "2_a.txt", "07_Seven.txt", "00_Menu.txt", "_x.txt", "x_y.txt", "Abd.txt", "abc.txt", "b.png"}) {
			folder.child(name).writeString("", false);
		}
		List<String> names = new ArrayList<String>();
		for (FileHandle file : LevelManager.getLevels(folder)) {
			names.add(file.name() + " " + LevelManager.getLevelIndex(file));
		}
		// Files are listed by name ignoring case, the .png included, so 2_a comes after 10_a. The
		// index is the number before the underscore, with 07 read as 7. 00_Menu gives -2, a name
		// without a number gives -1, and a file that is not .txt gives -3.
		assertEquals(Arrays.asList("00_Menu.txt -2", "07_Seven.txt 7", "10_a.txt 10", "2_a.txt 2", "_x.txt -1",
				"abc.txt -1", "Abd.txt -1", "b.png -3", "x_y.txt -1"), names);
		assertEquals("07_Seven.txt", LevelManager.getLevel(folder, 7).name());
		assertEquals("2_a.txt", LevelManager.getLevel(folder, 2).name());
		assertNull(LevelManager.getLevel(folder, 3));
		assertNull(LevelManager.getLevel(null, 7));
		assertEquals("Level 3", LevelManager.getLevelName(Gdx.files.internal("data/levels/03_Level 3.txt")));
		assertEquals("Seven", LevelManager.getLevelName(folder.child("07_Seven.txt")));
		// A leading number with no underscore stays in the name, and the file does not have to
		// exist for its name to be derived.
		assertEquals("2nd try", LevelManager.getLevelName(folder.child("2nd try.txt")));
		assertEquals("#nokey#", Assets.l10n.get("nokey"));
	}

	@Test
	public void aRowOfAnUnknownTypeIsPrintedAndSkipped() {
		FileHandle file = Gdx.files.external("bad.txt");
		file.writeString("Wall: 1.0;2.0\nHole: 1.0;2.0\n", false);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			Device.game().newGame(file);
		} finally {
			// System.out is restored in finally, so a failing load does not leave output captured
			// for later tests.
			System.setOut(out);
		}
		assertEquals("Error: Wall: 1.0;2.0", printed.toString().trim());
		assertEquals(1, Device.game().getObjects().size());
	}
}
