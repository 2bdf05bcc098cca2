package com.ixvonor.virtualpet2;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;

public class StudyGameTest {
	@Rule
	public Player p = new Player();

	@Test
	public void tenRightAnswersWinAHundredCoinsAndThreeWrongLose() throws Exception {
		StudyGame game = p.room().studyGame;
		p.tap(57, 511); // Study
		p.act(() -> game.gen = Player.fixed(0)); // every sum is 1x1 with the answer in the first box
		p.tap(242, 645); // play
		p.tap(249, 269); // Start
		// One wrong answer does not end the run; ten right ones then win 100 coins.
		p.tap(180, 160); // wrong
		for (int i = 0; i < 10; i++) p.tap(60, 160);
		p.frames(2);
		assertEquals(100, (int) p.on(() -> p.room().coins));
		p.tap(134, 355); // Play again
		p.tap(249, 269);
		// Three wrong answers end the run with nothing paid.
		for (int i = 0; i < 3; i++) p.tap(180, 160);
		p.tap(355, 355); // Leave
		assertFalse(p.on(() -> game.active));
		assertEquals(100, p.room().coins);
		assertEquals(RenderGame.ROOM_STUDY, p.room().activeRoom);
	}
}
