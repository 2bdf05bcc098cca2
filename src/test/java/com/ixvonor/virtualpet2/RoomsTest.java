/*
 * Taps each room button and checks the pet's room, the background loaded for it and the room kept
 * across a restart, then that each room raises its bar, with the bedroom needing the lamp off.
 */
package com.ixvonor.virtualpet2;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;

public class RoomsTest {
	@Rule
	public Player p = new Player();

	@Test
	public void theRoomButtonsMoveThePetAndTheRoomIsKept() throws Exception {
		// Listed in room index order, so the nth button must select room n.
		int[][] buttons = {{57, 619}, {57, 511}, {57, 400}, {426, 619}, {426, 511}, {426, 400}};
		for (int room = 0; room < 6; room++) {
			p.tap(buttons[room][0], buttons[room][1]);
			assertEquals(room, (int) p.on(() -> p.room().activeRoom));
		}
		AssetLoader a = p.game.assets;
		assertNotNull(a.bk_toiletR);
		assertNotNull(a.bk_studyR);
		assertNotNull(a.bk_outdoorsR);
		assertNotNull(a.bk_mediaR);
		assertNotNull(a.bk_kitchenR);
		// The Kitchen button was tapped last, so the restart must come back there.
		p.restart();
		assertEquals(RenderGame.ROOM_KITCHEN, (int) p.on(() -> p.room().activeRoom));
		assertNotNull(p.game.assets.bk_kitchenR);
	}

	@Test
	public void eachRoomTendsToItsNeed() throws Exception {
		StatusBars bars = p.room().bars;
		p.tap(57, 619); // Bathroom
		// At least 0.2 s of game time, whatever the frame rate.
		p.play(0.2f);
		assertTrue(p.on(() -> bars.bladder > 0.4f && bars.animation_active));
		p.tap(426, 400); // Kitchen
		p.play(0.2f);
		assertTrue(p.on(() -> bars.hunger > 0.65f && bars.animation_active));
		int[][] funRooms = {{57, 511}, {57, 400}, {426, 511}}; // Study, Outdoors, Media Room
		for (int[] b : funRooms) {
			float fun = p.on(() -> bars.fun);
			p.tap(b[0], b[1]);
			p.play(0.2f);
			assertTrue(p.on(() -> bars.fun) > fun);
		}
		p.tap(426, 619); // Bedroom
		// With the lights on, the bedroom leaves energy exactly where it was set.
		p.act(() -> bars.energy = 0.5f);
		p.play(0.2f);
		assertEquals(0.5f, p.on(() -> bars.energy), 0f);
		p.tap(320, 615); // the lamp
		assertTrue(p.on(() -> p.room().lightsOff));
		p.play(0.2f);
		assertTrue(p.on(() -> bars.energy > 0.5f && bars.animation_active));
		p.tap(320, 615);
		assertFalse(p.on(() -> p.room().lightsOff));
	}
}
