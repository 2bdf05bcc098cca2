/*
 * Checks first-launch loading, the name prompt and the welcome dialog, and that BACK in a room
 * closes the game with a reminder and keeps its state.
 */
package com.ixvonor.virtualpet2;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class StartTest {
	/**
	 * Not a rule: each test wipes and starts the game itself and handles the welcome dialog.
	 */
	Player p = new Player();

	@After
	public void close() throws Exception {
		p.exit();
	}

	@Test
	public void firstRunLoadsIntoTheBedroom() throws Exception {
		Player.wipe();
		p.start();
		assertTrue(p.on(() -> p.game.assets.done && p.game.assets.bodyR != null && p.game.assets.font2 != null));
		assertEquals(RenderGame.ROOM_BED, (int) p.on(() -> p.room().activeRoom));
		assertNotNull(p.game.assets.bk_bedroomR);
		assertEquals(RenderGame.AGE_BABY, p.room().age);
	}

	@Test
	public void theNameIsAskedOnFirstLaunchOnly() throws Exception {
		Player.wipe();
		p.name = "Bartholomew99";
		p.start();
		assertEquals("What would you like to call your pet? (Max 10 chars) [Hippo]", p.prompt);
		// The answer is cut to 10 characters: Bartholomew99 becomes Bartholome.
		assertEquals("Bartholome", p.on(() -> p.room().name));
		// A tap away from OK leaves the welcome dialog open.
		p.tap(240, 700);
		assertTrue(p.on(() -> p.room().welcome_dialog));
		p.tap(249, 269);
		assertFalse(p.on(() -> p.room().welcome_dialog));

		// Cleared so that a prompt shown on restart would be caught.
		p.prompt = null;
		p.restart();
		assertNull(p.prompt);
		assertEquals("Bartholome", p.on(() -> p.room().name));
		assertFalse(p.room().welcome_dialog);

		p.exit();
		Player.wipe();
		// A null answer cancels the prompt, and the pet gets the name Cuddles, which is saved.
		p.name = null;
		p.start();
		assertEquals("Cuddles", p.on(() -> p.room().name));
		assertTrue(p.room().welcome_dialog);
		assertEquals("Cuddles", p.prefs().getString("name"));
	}

	@Test
	public void backInARoomClosesTheGameAndAsksForAReminder() throws Exception {
		Player.wipe();
		p.start();
		p.tap(249, 269);
		p.act(() -> p.room().coins = 123);
		p.tap(426, 400); // Kitchen
		p.keys.add(com.badlogic.gdx.Input.Keys.BACK);
		p.closed();
		// bladder 0.4 empties first: 8 steps of 18 minutes
		assertEquals("[notification 144 I need to pee! / Hippo is in desperate need for a visit to the toilet!]", p.host.toString());
		p.start();
		assertEquals(123, (int) p.on(() -> p.room().coins));
		assertEquals(RenderGame.ROOM_KITCHEN, p.room().activeRoom);
	}
}
