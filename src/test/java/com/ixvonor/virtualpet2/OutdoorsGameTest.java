package com.ixvonor.virtualpet2;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;

import org.junit.Rule;
import org.junit.Test;

public class OutdoorsGameTest {
	@Rule
	public Player p = new Player();

	@Test
	public void thePetFallsCollectsCoinsAndIsPaidWhenPushedOffTheTop() throws Exception {
		OutdoorsGame game = p.room().outdoorsGame;
		p.tap(57, 400); // Outdoors
		p.act(() -> game.gen = Player.fixed(0.3f)); // holes at x 194-362, a coin at each end
		p.tap(242, 645); // play
		p.tap(249, 269); // Start
		float y = p.on(() -> game.player.y), x = game.player.x;
		p.hold(Keys.LEFT, 2);
		assertTrue(p.on(() -> game.player.y < y && game.player.x < x));
		p.act(() -> game.player.set(10, 320)); // onto the left coin of the first pair
		p.frames(1);
		// A coin that is picked up is paid only when the run ends.
		assertEquals(0, (int) p.on(() -> p.room().coins));
		// 420 above the camera centre counts as pushed off the top, which ends the run and pays
		// the coin.
		p.act(() -> game.player.y = game.cam.position.y + 420);
		p.frames(2);
		assertEquals(5, (int) p.on(() -> p.room().coins));
		p.tap(355, 355); // Leave
		assertFalse(p.on(() -> game.active));
		assertEquals(RenderGame.ROOM_OUTDOORS, p.room().activeRoom);
	}
}
