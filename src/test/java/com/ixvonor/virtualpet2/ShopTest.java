package com.ixvonor.virtualpet2;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;

import org.junit.Rule;
import org.junit.Test;

public class ShopTest {
	@Rule
	public Player p = new Player();

	/** Opens an item's prompt and waits until it takes an answer. */
	void ask(int y) throws Exception {
		p.tap(240, y);
		p.play(0.12f);
	}

	@Test
	public void anUnlockedItemIsWornAndKept() throws Exception {
		p.act(() -> p.room().coins = 1000);
		p.tap(426, 288); // shop
		assertTrue(p.on(() -> p.room().shop.active));
		p.tap(240, 650); // glasses
		ask(700); // Golden Glasses, 800
		p.tap(134, 355); // Yes
		assertEquals(200, (int) p.on(() -> p.room().coins));
		// Tapping an unlocked item puts it on: glasses becomes 1.
		p.tap(240, 700);
		assertEquals(1, (int) p.on(() -> p.room().glasses));
		// 1000 is more than the 200 coins left, so Yes buys nothing and the glasses worn stay on.
		ask(530); // Fancy Glasses, 1000: too dear
		p.tap(134, 355);
		assertEquals(200, (int) p.on(() -> p.room().coins));
		assertEquals(1, p.room().glasses);
		p.hold(Keys.BACK, 2); // back to the menu, and only there
		assertTrue(p.on(() -> p.room().shop.active && p.room().shop.screen == Shop.SCREEN_MENU));
		p.tap(243, 152); // back to the room
		assertFalse(p.on(() -> p.room().shop.active));
		assertEquals(RenderGame.ROOM_BED, p.room().activeRoom);

		p.restart();
		assertEquals(1, (int) p.on(() -> p.room().glasses));
		assertEquals(200, p.room().coins);
		assertTrue(p.prefs().getBoolean("goldenGlassesU"));
	}

	@Test
	public void noChargesNothingAndTheTwoTiesExcludeEachOther() throws Exception {
		p.act(() -> p.room().coins = 3000);
		p.tap(426, 288);
		p.tap(240, 400); // accessories
		ask(530); // Red Tie, 800
		p.tap(355, 355); // No
		assertEquals(3000, (int) p.on(() -> p.room().coins));
		ask(530);
		p.tap(243, 152); // back to the menu drops the prompt
		p.tap(240, 400);
		p.tap(134, 355); // opens Black Tie's prompt; the same tap is no Yes
		assertEquals(3000, (int) p.on(() -> p.room().coins));
		p.play(0.12f);
		p.tap(355, 355); // No
		ask(530);
		p.tap(134, 355);
		ask(400); // Black Tie, 1300
		p.tap(134, 355);
		// 3000 - 800 - 1300 = 900.
		assertEquals(900, (int) p.on(() -> p.room().coins));
		p.tap(240, 530);
		assertEquals(1, (int) p.on(() -> p.room().tie));
		// Black Tie replaces Red Tie; tapping the tie being worn again takes it off (0).
		p.tap(240, 400);
		assertEquals(2, (int) p.on(() -> p.room().tie));
		p.tap(240, 400);
		assertEquals(0, (int) p.on(() -> p.room().tie));
	}
}
