/*
 * Builds a level from a text file whose rows look like "Type: n;n;...", turning each row into a
 * game object added to the game, and writes a list of game objects back out as such a file in
 * external storage. Level lists come from the built-in levels folder plus an external "My Levels"
 * folder, sorted by name. Other methods find a level by its number prefix and derive its index and
 * display name from the file name. Display names go through Assets.l10n, where the code treats a
 * text starting with '#' as a missing entry.
 */
package com.talmezo.marblemaze;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.talmezo.marblemaze.objects.DynamicObject;
import com.talmezo.marblemaze.objects.GameObject;
import com.talmezo.marblemaze.objects.Goal;
import com.talmezo.marblemaze.objects.Gun;
import com.talmezo.marblemaze.objects.Hole;
import com.talmezo.marblemaze.objects.Magnet;
import com.talmezo.marblemaze.objects.Obstacle;
import com.talmezo.marblemaze.objects.Spinner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LevelManager {
	
	/* Load level to game */
	public static void load (Game game, World world, FileHandle level) {
		// The indicator is hidden only after the try, so the errors caught below still reach
		// hideLoading; an exception not caught there would skip it.
		Assets.showLoading(Assets.l10n.get("loadinglevel"));
		BufferedReader reader = null;
		try {
			// A missing or unreadable file throws GdxRuntimeException here, caught below, so no
			// object is added.
			reader = new BufferedReader(new InputStreamReader(level.read()));
			String row;
			while ((row = reader.readLine()) != null) {
				// Each branch matches on the full "Name: " prefix, so a row is taken by exactly
				// one type. A row that matches none is printed and skipped, and the rest of the
				// file still loads. A row with a bad number or too few values is printed and ends
				// the load there.
				if (getObjectParams(row, "Obstacle") != null) {
					// Each getObjectParams call parses the row again. Example: "Obstacle:
					// 1;2;3;4;0" gives the vectors (1,2) and (3,4) and the value 0. Values beyond
					// the fifth are ignored.
					game.addObject(new Obstacle(world, new Vector2(getObjectParams(row, "Obstacle")[0], getObjectParams(row, "Obstacle")[1]), new Vector2(getObjectParams(row, "Obstacle")[2], getObjectParams(row, "Obstacle")[3]), getObjectParams(row, "Obstacle")[4]));
				} else if (getObjectParams(row, "Hole") != null) {
					game.addObject(new Hole(world, new Vector2(getObjectParams(row, "Hole")[0], getObjectParams(row, "Hole")[1])));
				} else if (getObjectParams(row, "Goal") != null) {
					game.addObject(new Goal(world, new Vector2(getObjectParams(row, "Goal")[0], getObjectParams(row, "Goal")[1]), getObjectParams(row, "Goal")[2]));
				} else if (getObjectParams(row, "Magnet") != null) {
					game.addObject(new Magnet(world, new Vector2(getObjectParams(row, "Magnet")[0], getObjectParams(row, "Magnet")[1])));
				} else if (getObjectParams(row, "Gun") != null) {
					game.addObject(new Gun(world, new Vector2(getObjectParams(row, "Gun")[0], getObjectParams(row, "Gun")[1]), getObjectParams(row, "Gun")[2]));
				} else if (getObjectParams(row, "DynamicObject") != null) {
					game.addObject(new DynamicObject(world, new Vector2(getObjectParams(row, "DynamicObject")[0], getObjectParams(row, "DynamicObject")[1]), new Vector2(getObjectParams(row, "DynamicObject")[2], getObjectParams(row, "DynamicObject")[3]), getObjectParams(row, "DynamicObject")[4]));
				} else if (getObjectParams(row, "Spinner") != null) {
					// Spinner also gets the game's ground and needs nine values: vectors from
					// indexes 0-1, 2-3 and 5-6, and single values from 4, 7 and 8.
					game.addObject(new Spinner(world, game.getGround(), new Vector2(getObjectParams(row, "Spinner")[0], getObjectParams(row, "Spinner")[1]), new Vector2(getObjectParams(row, "Spinner")[2], getObjectParams(row, "Spinner")[3]),  getObjectParams(row, "Spinner")[4], new Vector2(getObjectParams(row, "Spinner")[5], getObjectParams(row, "Spinner")[6]), getObjectParams(row, "Spinner")[7], getObjectParams(row, "Spinner")[8]));
				} else {
					System.out.println("Error: " + row);
				}
			}
		} catch (GdxRuntimeException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
			System.out.println(e.toString());
		} catch (IOException e) {
			System.out.println(e.toString());
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				System.out.println(e.toString());
			}
		}
		Assets.hideLoading();
	}
	
	/**
	 * Returns null unless the row starts with the object name, a colon and a space, all
	 * case-sensitive. Otherwise it parses the text after that prefix, split on ';', into floats:
	 * "Hole: 1.5;2" gives {1.5, 2.0}. Trailing empty fields are dropped by split, so "1;2;" gives
	 * two values, but "1;;2" throws NumberFormatException.
	 */
	private static float[] getObjectParams (String row, String object) {
		if (row.startsWith(object + ": ")) {
			float[] points = new float[row.substring(object.length() + 2).split(";").length];
			for (int i = 0; i < row.substring(object.length() + 2).split(";").length; i++) {
				points[i] = Float.parseFloat(row.substring(object.length() + 2).split(";")[i]);
			}
			return points;
		} else {
			return null;
		}
	}
	
	/* Collect level files */
	public static List<FileHandle> getLevels (FileHandle folder) {
		List<FileHandle> files;
		
		// With no folder given, the external "My Levels" folder is added as one entry, the folder
		// itself and not its files, and only when it holds at least one entry.
		if (folder == null) {
			files = new ArrayList<FileHandle>(Arrays.asList(Gdx.files.internal("data/levels/").list()));
			if (Gdx.files.isExternalStorageAvailable() && Gdx.files.external(".marblelevels/My Levels/").list().length > 0) {
				files.add(Gdx.files.external(".marblelevels/My Levels/"));
			}
		} else {
			files = new ArrayList<FileHandle>(Arrays.asList(folder.list()));
		}
		
		// The sort is by text, not by number, so "10_a" comes before "2_b" and numbered names need
		// zero-padding to keep their order. Digits sort before letters, so "My Levels" follows the
		// numbered files.
		Collections.sort(files, new Comparator<FileHandle>() {
			@Override
			public int compare(FileHandle o1, FileHandle o2) {
				return o1.nameWithoutExtension().compareToIgnoreCase(o2.nameWithoutExtension());
			}
		});
		
		return files;
	}
	
	/* Get specific level */
	public static FileHandle getLevel (FileHandle folder, int number) {
		// For number 5 this matches "5_..." or "05_...", taking the first in list order. A null
		// folder or no match gives null.
		if (folder != null) {
			for (FileHandle file : folder.list()) {
				if (file.name().startsWith(number + "_") || file.name().startsWith("0" + number + "_")) {
					return file;
				}
			}
		}
		return null;
	}
	
	/* Parse level file index */
	public static int getLevelIndex (FileHandle level) {
		// Non-.txt entries, such as the "My Levels" folder, give -3. "00_" is checked before
		// parsing so it gives -2, not 0. No underscore after the first character, or a prefix that
		// isn't an integer, gives -1. "07_Jump.txt" gives 7.
		if (!level.name().endsWith(".txt")) {
			return -3;
		}
		if (level.name().startsWith("00_")) {
			return -2;
		}
		if (level.name().indexOf('_') > 0) {
			try {
				return Integer.parseInt(level.name().substring(0, level.name().indexOf('_')));
			} catch (NumberFormatException e) {
				return -1;
			}
		}
		return -1;
	}
	
	/* Parse level name from file name */
	public static String getLevelName (FileHandle level) {
		/* Get file nice name */
		String levelName;
		// "07_Jump.txt" gives "Jump". A name starting with '_' keeps its whole name.
		if (level.name().indexOf('_') > 0) {
			levelName = level.nameWithoutExtension().substring(level.name().indexOf('_') + 1);
		} else {
			levelName = level.nameWithoutExtension();
		}
		/* Check is level name fixed */
		String nameLocal = Assets.l10n.get(levelName);
		// A found text is passed through String.format with an empty argument, so a single %s in
		// it becomes nothing.
		if (!nameLocal.substring(0, 1).equals("#")) {
			levelName = String.format(nameLocal, "");
		} else {
			/* Check is name has level index */
			nameLocal = nameLocal.substring(1, nameLocal.length() - 1);
			Pattern pattern = Pattern.compile("[0-9][0-9]*");
			Matcher matcher = pattern.matcher(nameLocal);
			// A name that starts with its number has no text before it to look up.
			if (matcher.find() && matcher.start() > 0) {
				// Drops the one character before the digits, so "Level 12" gives the key "Level".
				// If it is found, its text is formatted with "12". If not, the file-derived name
				// is returned.
				String levelString = nameLocal.substring(0, matcher.start() - 1);
				if (!Assets.l10n.get(levelString).substring(0, 1).equals("#")) {
					levelName = String.format(Assets.l10n.get(levelString), nameLocal.substring(matcher.start(), matcher.end()));
				}
			}
		}
		return levelName;
	}
	
	/* Export level objects to file */
	public static void export (ArrayList<GameObject> levelObjects, String levelName) {
		// Removing slashes keeps the name from reaching outside the "My Levels" folder.
		levelName = levelName.replace("/", "");
		levelName = levelName.replace("\\", "");
		// Sorts the caller's list in place, highest priority first, so that order is the order of
		// rows in the file.
		Collections.sort(levelObjects, new Comparator<GameObject>() {
			@Override
			public int compare(GameObject o1, GameObject o2) {
			    return o2.getPriority() - o1.getPriority();
			}
		});
		// Without external storage nothing is written and nothing is reported.
		if (Gdx.files.isExternalStorageAvailable()) {
			if (!Gdx.files.external(".marblelevels/My Levels/").exists()) {
				Gdx.files.external(".marblelevels/My Levels/").mkdirs();
			}
			BufferedWriter writer = null;
			try {
				// write(false) replaces any level already saved under this name.
				writer = new BufferedWriter(new OutputStreamWriter(Gdx.files.external(".marblelevels/My Levels/" + levelName + ".txt").write(false)));
				for (int i = 0; i < levelObjects.size(); i++) {
					// Objects with no export data are left out. load reads one object per line, so
					// each export string must end its own row.
					if (levelObjects.get(i).getExportData() != null) {
						writer.write(levelObjects.get(i).getExportData());
					}
				}
			} catch (GdxRuntimeException e) {
				System.out.println(e.toString());
			} catch (IOException e) {
				System.out.println(e.toString());
			} finally {
				try {
					if (writer != null) {
						writer.close();
					}
				} catch (IOException e) {
					System.out.println(e.toString());
				}
			}
		}
	}
}
