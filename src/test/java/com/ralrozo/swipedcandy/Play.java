/*
 * Reads the whole script, splits each line into a command word and its arguments and hands each
 * step to the harness. It prints the harness's description at the start and after every step; a
 * step that throws ends the test there.
 */
package com.ralrozo.swipedcandy;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game and plays the script named by -Dscript, a step a line: "frames N",
 * "tap X Y", "drag X1 Y1 X2 Y2" (320x480 design units), "back", "press TEXT" (a dialog button),
 * "type TEXT" (into a dialog's field); "#" starts a comment. After each step it prints what the
 * screen shows. Run with: mvn -q test -Dtest=Play -Dscript=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		GameHarness game = GameHarness.start();
		System.out.println("> start\n" + game.describe());
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			// Limit 2 keeps the rest whole, so press and type get their text with its spaces.
			String[] w = line.trim().split("\\s+", 2);
			// A blank line yields one empty word; # counts only as the first word.
			if (w[0].isEmpty() || w[0].startsWith("#")) continue;
			String[] n = w.length > 1 ? w[1].split("\\s+") : new String[0];
			switch (w[0]) {
			case "frames": // in real time too, so that background work (a fetch) can answer
				for (int i = Integer.parseInt(n[0]); i > 0; i--) {
					game.frames(1);
					// 16 ms a frame, about 60 frames a second in wall time.
					Thread.sleep(16);
				}
				break;
			case "tap": game.tap(Float.parseFloat(n[0]), Float.parseFloat(n[1])); break;
			case "drag": game.drag(Float.parseFloat(n[0]), Float.parseFloat(n[1]), Float.parseFloat(n[2]), Float.parseFloat(n[3])); break;
			case "back": game.back(); break;
			case "press": game.press(w[1]); break;
			case "type": game.type(w[1]); break;
			default: throw new IllegalArgumentException("unknown step: " + line);
			}
			System.out.println("> " + line.trim() + "\n" + game.describe());
		}
	}
}
