package com.ixvonor.virtualpet2;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Texture;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;

public class MediaGameTest {
	@Rule
	public Player p = new Player();
	/** The textures alive in the Media Room before the game starts. */
	int textures;

	MediaGame start() throws Exception {
		MediaGame game = p.room().mediaGame;
		p.tap(426, 511); // Media Room
		textures = p.on(Texture::getNumManagedTextures);
		p.act(() -> game.gen = Player.fixed(0)); // every bubble has colour 0
		p.tap(242, 645); // play
		return game;
	}

	/** Puts a bubble of this colour in a tile, the grid not having moved yet. */
	static void bubble(MediaGame game, int tileX, int tileY, int color) {
		// Odd rows sit R further right than even rows: x is tileX * 2R plus R on even rows, plus
		// 2R on odd ones.
		float x = tileX * MediaGame.R * 2 + (tileY % 2 == 0 ? MediaGame.R : MediaGame.R * 2);
		game.balls.add(new Media_Ball(game, x, y(tileY), color, tileX, tileY));
	}

	static float y(int tileY) {
		// Row 0 is the top, GRID_MAX rows up; each row below it is D lower, and R centres the
		// bubble.
		return MediaGame.GRID_MAX * MediaGame.D - tileY * MediaGame.D + MediaGame.R;
	}

	/** Lands a shot of colour 0 in an even row's tile, against the bubbles above it. */
	static void shoot(MediaGame game, int tileX, int tileY) {
		game.fireCannon(240, 700);
		// The centre of an even-row tile, 5 higher, so the shot touches the bubbles above before
		// parkBall fixes it in place.
		game.ball_pos.set(tileX * MediaGame.R * 2 + MediaGame.R, y(tileY) + 5);
		game.parkBall();
	}

	@Test
	public void aShotPopsItsChainAndTheScoreIsPaidOnLeave() throws Exception {
		MediaGame game = start();
		p.act(() -> game.grid[0][0].color = 1);
		p.tap(249, 269); // Start
		float drop = p.on(() -> {
			Field score = MediaGame.class.getDeclaredField("score");
			score.setAccessible(true);
			// The score is private, so reflection sets it; it goes back to 0 after the two
			// updates, so the coins paid on leave come only from pops.
			score.setInt(game, 2700);
			Media_Ball b2 = game.grid[0][2], b3 = game.grid[0][3];
			game.grid[0][2] = game.grid[0][3] = null;
			game.update(0.04f); // a gap near the top: the grid refills fast
			game.grid[0][2] = b2;
			game.grid[0][3] = b3;
			float y = b2.y;
			game.update(0.04f);
			score.setInt(game, 0);
			return y - b2.y;
		});
		// The fall over one 0.04 s frame, checked against 7 layout units a second scaled by Sy.
		assertEquals(7 * 0.04f * MediaGame.Sy, drop, 1e-4); // back to the top speed
		p.tap(240, 600); // fire straight up
		p.until(() -> game.balls.size() <= 2);
		// The shot and the 47 bubbles of its colour pop, 5 each; at a low frame rate the shot can
		// land in a taken tile, and the bubble it displaces stays behind.
		int popped = p.on(() -> 49 - game.balls.size());
		assertTrue(popped >= 47);
		p.act(() -> game.grid[0][0].y = 256.5f); // down to the line
		p.frames(2);
		p.tap(355, 355); // Leave
		assertFalse(p.on(() -> game.active));
		// 5 coins for each popped bubble, paid only on Leave.
		assertEquals(5 * popped, p.room().coins);
		assertEquals(RenderGame.ROOM_MEDIA, p.room().activeRoom);
		assertEquals(textures, (int) p.on(Texture::getNumManagedTextures)); // none left behind
	}

	@Test
	public void chainsOfThreePopCutOffBubblesDropAndCombosScoreMore() throws Exception {
		MediaGame game = start();
		p.act(() -> {
			game.balls.clear();
			for (Media_Ball[] column : game.grid) java.util.Arrays.fill(column, null);
			for (int x = 0; x < 10; x++) bubble(game, x, 0, 1);
			bubble(game, 8, 1, 0);
			shoot(game, 8, 2); // a chain of 2 stays
			bubble(game, 3, 1, 0);
			bubble(game, 4, 1, 0);
			bubble(game, 4, 2, 2);
			shoot(game, 3, 2); // 3 pop and the bubble hanging from them drops: 4 x 5
			bubble(game, 0, 1, 0);
			bubble(game, 1, 1, 0);
			shoot(game, 1, 2); // 3 pop: 10
		});
		assertNotNull(game.grid[8][2]);
		assertNotNull(game.grid[8][1]);
		assertNull(game.grid[3][1]);
		assertNull(game.grid[4][1]);
		assertNull(game.grid[4][2]);
		assertNull(game.grid[1][1]);
		// Left are the 10 top-row bubbles plus the chain of 2 at tile 8.
		assertEquals(12, game.balls.size());
		p.tap(249, 269); // Start
		p.act(() -> game.grid[8][2].y = 256.5f);
		p.frames(2);
		p.tap(134, 355); // Play again
		// 20 for the dropped chain plus 10 for the last one gives 30, paid when the run ends.
		assertEquals(30, (int) p.on(() -> p.room().coins));
	}
}
