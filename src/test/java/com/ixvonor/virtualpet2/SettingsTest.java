/*
 * Turns sound and reminders off from the settings screen, opened with the B key, and checks both
 * stay off after a restart.
 */
package com.ixvonor.virtualpet2;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;

import org.junit.Rule;
import org.junit.Test;

public class SettingsTest {
	@Rule
	public Player p = new Player();

	@Test
	public void soundAndRemindersTurnOffAndStayOff() throws Exception {
		p.hold(Keys.B, 1);
		assertTrue(p.on(() -> p.room().settings));
		p.tap(250, 639); // sound
		p.tap(250, 413); // notifications
		assertFalse(p.on(() -> p.room().soundOn || p.room().notifications));
		p.tap(243, 152); // back
		assertFalse(p.on(() -> p.room().settings));
		p.restart();
		assertFalse(p.on(() -> p.room().soundOn || p.room().notifications));
		// With reminders off, closing sends no notification to the host.
		p.exit();
		assertTrue(p.host.isEmpty());
	}
}
