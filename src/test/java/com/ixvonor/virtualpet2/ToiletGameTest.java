package com.ixvonor.virtualpet2;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;

import org.junit.Rule;
import org.junit.Test;

public class ToiletGameTest {
	@Rule
	public Player p = new Player();

	ToiletGame start(float chance) throws Exception {
		ToiletGame game = p.room().toiletGame;
		p.tap(57, 619); // Bathroom
		p.act(() -> game.gen = Player.fixed(chance));
		p.tap(242, 645); // play
		p.tap(249, 269); // Start
		assertTrue(p.on(() -> game.active));
		return game;
	}

	@Test
	public void landingOnTheToiletWinsFiftyCoins() throws Exception {
		ToiletGame game = start(0.5f); // every platform at x 176, none with a coin
		float x = p.on(() -> game.player.x);
		p.hold(Keys.RIGHT, 2);
		assertTrue(p.on(() -> game.player.x) > x);
		p.act(() -> {
			game.player.set(40, 325); // just over the first platform
			game.vSpeed = 0;
		});
		p.frames(1);
		// Over a platform with no speed, one frame makes vSpeed positive, so the platform sends
		// the pet up.
		assertTrue(p.on(() -> game.vSpeed) > 0);
		p.act(() -> {
			game.createFinalPlatform();
			// 45 above the final platform, so the pet falls onto it.
			game.player.set(200, game.platformY + 45);
			game.vSpeed = 0;
		});
		p.frames(3);
		assertEquals(50, (int) p.on(() -> p.room().coins));
		p.tap(355, 355); // Leave
		assertFalse(p.on(() -> game.active));
		assertEquals(RenderGame.ROOM_TOILET, p.room().activeRoom);
		assertEquals(50, p.room().coins);
	}

	@Test
	public void coinsReachThePetOnceWhenTheRunEnds() throws Exception {
		ToiletGame game = start(0.1f); // platforms at x 43 with a coin above each
		p.act(() -> {
			game.player.set(70, 585); // onto the coin over the platform at 530
			game.vSpeed = 0;
		});
		p.frames(1);
		// The coin is picked up but is paid only when the run ends.
		assertEquals(0, (int) p.on(() -> p.room().coins));
		// Dropping 500 below maxY ends the run, and that pays the coin.
		p.act(() -> game.player.y = game.maxY - 500); // fallen too far
		p.frames(3);
		assertEquals(5, (int) p.on(() -> p.room().coins));
	}
}
