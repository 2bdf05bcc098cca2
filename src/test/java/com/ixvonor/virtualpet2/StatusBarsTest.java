/*
 * Checks how the four need bars and the age follow the minutes since the saved start time, both at
 * launch and per running minute, and which bar the reminder names.
 */
package com.ixvonor.virtualpet2;

import static org.junit.Assert.*;

import com.badlogic.gdx.Preferences;

import org.junit.Rule;
import org.junit.Test;

public class StatusBarsTest {
	@Rule
	public Player p = new Player();

	/**
	 * Whole minutes of wall-clock time, the unit in which initiate_time is stored.
	 */
	static long minute() {
		return System.currentTimeMillis() / 60000;
	}

	@Test
	public void theBarsAndTheAgeFollowTheTimeAway() throws Exception {
		// Closed first, since the game saves on close and would overwrite prefs changed while it
		// runs.
		p.exit();
		Preferences prefs = p.prefs();
		prefs.putLong("initiate_time", minute() - 50);
		prefs.putInteger("mins_age", 4280);
		prefs.flush();
		p.start();
		StatusBars bars = p.room().bars;
		// 50 minutes: hunger 3 steps, bladder 2, energy 1, fun 2 (51 if a minute turns meanwhile)
		assertEquals(0.50f, p.on(() -> bars.hunger), 1e-4);
		assertEquals(0.30f, bars.bladder, 1e-4);
		assertEquals(0.95f, bars.energy, 1e-4);
		assertEquals(0.70f, bars.fun, 1e-4);
		assertEquals(RenderGame.AGE_TEEN, p.room().age);
		// Happiness is the sum of the four bars: 0.50 + 0.30 + 0.95 + 0.70 = 2.45.
		assertEquals(2.45f, p.on(() -> bars.happiness), 1e-4);
	}

	@Test
	public void aRunningMinuteDropsABarWhoseTickIsDueAndKeepsTheRemainder() throws Exception {
		StatusBars bars = p.room().bars;
		p.act(() -> {
			p.prefs().putLong("initiate_time", minute() - 44);
			bars.load(p.prefs());
		});
		// 44 minutes: hunger 2 steps (14 left), energy 1 (14 left), bladder 2, fun 1
		assertEquals(0.55f, bars.hunger, 1e-4);
		assertEquals(0.95f, bars.energy, 1e-4);
		assertEquals(0.30f, bars.bladder, 1e-4);
		assertEquals(0.75f, bars.fun, 1e-4);
		// Ends the running minute on the next frame: 44 + 1 = 45 minutes completes hunger's third
		// 15-minute step (0.55 to 0.50), while energy's 15 of 30 minutes is still short of a step.
		p.act(() -> bars.t = 59.99f);
		p.frames(2);
		assertEquals(0.50f, p.on(() -> bars.hunger), 1e-4);
		assertEquals(0.95f, bars.energy, 1e-4);
		assertEquals(0.30f, bars.bladder, 1e-4);
		assertEquals(0.75f, bars.fun, 1e-4);
	}

	@Test
	public void sleepingWithTheLightsOffRefillsEnergyWhileClosed() throws Exception {
		StatusBars bars = p.room().bars;
		Preferences prefs = p.prefs();
		p.act(() -> {
			// With the lights off, time away raises energy instead of lowering it.
			prefs.putBoolean("lightsOff", true);
			prefs.putFloat("energy", 0.2f);
			prefs.putLong("initiate_time", minute() - 130);
			bars.load(prefs);
		});
		assertEquals(0.7f, bars.energy, 1e-4); // 10 steps of 13 minutes
		p.act(() -> {
			prefs.putBoolean("lightsOff", false);
			prefs.putFloat("energy", 0.2f);
			prefs.putLong("initiate_time", minute() - 130);
			bars.load(prefs);
		});
		// With the lights on, the same 130 minutes drain the 0.2 to zero.
		assertEquals(0f, bars.energy, 1e-4);
	}

	@Test
	public void aSeniorPetAgesNoFurther() throws Exception {
		p.act(() -> {
			p.room().age = RenderGame.AGE_OLD;
			p.prefs().putLong("initiate_time", minute() - 5000);
			p.room().bars.load(p.prefs());
		});
		assertEquals(RenderGame.AGE_OLD, p.room().age);
	}

	@Test
	public void theReminderNamesTheBarThatEmptiesFirst() throws Exception {
		StatusBars bars = p.room().bars;
		// Minutes come from the bar's steps left times its step length: 0.65 hunger is 13 steps of
		// 15 minutes, 195; 0.5 bladder is 10 steps of 18, 180.
		String[] expected = {
			"195 Hippo is really hungry! / maybe you can show me to the kitchen, omnomnom :)",
			"180 zZzz Hippo is sleeeepy / can you please tuck me in?",
			"192 Hippo is bored :( / would you like to play some games with me?",
			"180 I need to pee! / Hippo is in desperate need for a visit to the toilet!"};
		for (int low = 0; low < 4; low++) {
			// Each pass lowers one bar and fills the rest, so that bar alone decides the reminder.
			final int bar = low;
			assertEquals(expected[bar], p.on(() -> {
				bars.hunger = bar == 0 ? 0.65f : 1;
				bars.energy = bar == 1 ? 0.3f : 1;
				bars.fun = bar == 2 ? 0.4f : 1;
				bars.bladder = bar == 3 ? 0.5f : 1;
				bars.setNotification();
				return bars.notification_time + " " + bars.notification_title + " / " + bars.notification_text;
			}));
		}
		// With every bar empty, the reminder is due in 10 minutes.
		assertEquals(10, (int) p.on(() -> {
			bars.hunger = bars.energy = bars.fun = bars.bladder = 0;
			bars.setNotification();
			return bars.notification_time;
		}));
	}
}
