/*
 * Starts a scores server on a free port from a temporary file, points the game at it and checks
 * the high-score tables it shows. The first test reads the Top table from the server, then stops
 * the server and expects Recent to fail; the second calls the fetch directly. GameActivity and
 * MenuRenderer hold the URL, the fetch status and the table in static fields.
 */
package com.ralrozo.swipedcandy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scores.ScoresServer;

/** The online tables of the high-score screens, fetched from the local scores server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineScoresTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void topTableShowsThenConnectionFailedWhenServerIsDown() throws Exception {
		File table = tmp.newFile("scores.txt");
		// Three lines a row: name, score and a third number; two rows here.
		Files.write(table.toPath(), "Ann\n900\n7\nBob\n800\n5\n".getBytes("UTF-8"));
		// Port 0 lets the system choose; the next line reads the chosen port back.
		HttpServer server = ScoresServer.start(0, table);
		GameActivity.scoresUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/scores/";
		GameHarness game = GameHarness.start();
		game.tap(226, 346); // Play
		game.tap(60, 310); // High Scores
		game.tap(160, 440); // Top
		game.waitFor(() -> game.texts.contains("Ann"));
		assertTrue(game.texts.toString(), game.texts.containsAll(Arrays.asList("Ann", "900", "7", "Bob", "800", "5")));
		assertEquals(2, GameActivity.fetchStatus);
		// Only two rows came, so the third slot keeps the placeholder name.
		assertEquals("Player", MenuRenderer.highScoreNames[2]);

		// Delay 0 closes it at once, so the next fetch cannot connect.
		server.stop(0);
		game.tap(250, 440); // Recent
		game.waitFor(() -> game.texts.contains("Connection failed"));
		assertEquals(game.texts.toString(), 1, GameActivity.fetchStatus);
	}

	@Test
	public void offlineFetchLeavesPlaceholders() {
		MenuRenderer.highScoreNames[0] = "Ann";
		MenuRenderer.highScoreScores[0] = 900;
		GameActivity.fetchScores(GameActivity.scoresUrl, true);
		assertEquals(2, GameActivity.fetchStatus);
		assertEquals("Player", MenuRenderer.highScoreNames[0]);
		assertArrayEquals(new long[10], MenuRenderer.highScoreScores);
	}
}
