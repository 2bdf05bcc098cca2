/*
 * Drives the coins screen's like, rate and share offers by taps and checks the coins paid and the
 * host requests, across a restart and after a day-old share lock.
 */
package com.ixvonor.virtualpet2;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;

public class ExtraCoinsTest {
	@Rule
	public Player p = new Player();

	/**
	 * Like and rate are each tapped twice so the second tap can show they pay once; share is
	 * tapped taps times.
	 */
	void offers(int taps) throws Exception {
		p.tap(57, 288); // the coins button
		p.tap(239, 617); // like
		p.tap(239, 617);
		p.tap(239, 452); // rate
		p.tap(239, 452);
		for (int i = 0; i < taps; i++) p.tap(239, 291); // share
	}

	@Test
	public void likeAndRatePayOnceAndSharingPaysFiveTimesADay() throws Exception {
		offers(6);
		assertEquals(900, (int) p.on(() -> p.room().coins));
		// Six share taps produce only five share requests.
		assertEquals(Arrays.asList("open http://social.example/virtual-pet-page",
				"open market://details?id=com.ixvonor.virtualpet2",
				"share", "share", "share", "share", "share"), p.host);
		p.tap(60, 291); // the share button's left end, over the coins button
		p.tap(243, 152); // back
		assertEquals(RenderGame.ROOM_BED, (int) p.on(() -> p.room().activeRoom));

		// The use of the offers survives a restart, so a second round pays nothing and asks
		// nothing of the host.
		p.restart();
		p.host.clear();
		offers(1);
		assertEquals(900, (int) p.on(() -> p.room().coins));
		assertEquals(Collections.emptyList(), p.host);
	}

	@Test
	public void theShareLockEndsAfterADay() throws Exception {
		p.exit();
		p.prefs().putInteger("daily_shares", 5);
		// Minutes since the epoch; 1440 minutes back puts the last share a full day ago.
		p.prefs().putLong("daily_shares_time", System.currentTimeMillis() / 60000 - 1440);
		p.prefs().flush();
		p.start();
		p.tap(57, 288);
		p.tap(239, 291);
		assertEquals(100, (int) p.on(() -> p.room().coins));
	}
}
