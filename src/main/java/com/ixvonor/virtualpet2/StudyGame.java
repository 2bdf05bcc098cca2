/*
 * Runs a four-choice arithmetic quiz drawn over the study background. newGame resets the score and
 * shows the instructions, then update, called each frame, reads the tap and acts in one of three
 * modes: instructions, the end screen, or play. In play, a tap on one of four answer columns
 * either scores or costs a chance, and a new equation follows. Ten right answers pay 100 coins and
 * three wrong ones end the round. leaveGame frees the quiz assets and returns to the active room.
 */
package com.ixvonor.virtualpet2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class StudyGame
{
	// Sx and Sy are used to change the size of the images when needed, depending on the phone size
			protected static final float Sx = Gdx.graphics.getWidth()/480f;
			protected static final float Sy = Gdx.graphics.getHeight()/800f;
			
	public boolean active;
	
	private boolean instructions;
	private boolean gameOver;
	private boolean victory;
	
	private int chances;
	private int rightAnswers;
	
	private String eq;
	/**
	 * Four choices shown left to right; exactly one equals corrAns, because newEquation keeps each
	 * wrong one at a nonzero offset from it.
	 */
	private int[] answer = new int[4];
	private int corrAns;
	
	Random gen = new Random();
	
	/**
	 * End-screen hit areas are a little larger than the 170x53 button images drawn inside them,
	 * and they do not overlap (x 39 to 229 and 260 to 450).
	 */
	Rectangle playAgainRect = new Rectangle(39 * Sx, 320 * Sy,190 * Sx,70 * Sy);
	Rectangle leaveRect = new Rectangle(260 * Sx, 320 * Sy,190 * Sx,70 * Sy);
	
	Rectangle startRect = new Rectangle(144 * Sx, 224 * Sy,210 * Sx,90 * Sy);
	
	/**
	 * Four 120-wide columns side by side across the 480-wide layout, from y 100 to 220, one per
	 * answer slot.
	 */
	Rectangle a1Rect = new Rectangle(0, 100 * Sy,120 * Sx,120 * Sy);
	Rectangle a2Rect = new Rectangle(120 * Sx, 100 * Sy,120 * Sx,120 * Sy);
	Rectangle a3Rect = new Rectangle(240 * Sx, 100 * Sy,120 * Sx,120 * Sy);
	Rectangle a4Rect = new Rectangle(360 * Sx, 100 * Sy,120 * Sx,120 * Sy);
	
	SpriteBatch batch;
	RenderGame game;
	AssetLoader assets;
	
	OrthographicCamera cam;
	
	StudyGame (RenderGame game, SpriteBatch batch, AssetLoader assets)
	{
		this.batch = batch;
		this.game= game;
		this.assets = assets;
		
		cam = new OrthographicCamera (Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
	
	/**
	 * Must run before the first update so that eq and answer hold a question; Play again also
	 * restarts through here.
	 */
	public void newGame()
	{
		instructions = true;
		gameOver = false;
		victory = false;
		
		chances = 3;
		rightAnswers = 0;
		
		newEquation();
	}
	
	private void newEquation()
	{
		// Each operation has equal chance. Subtraction takes 0 to val1-1 from 5 to 54, so its
		// result is always between 1 and 54.
		int mod = gen.nextInt(3);
		
		if (mod == 0) // multiply
		{
			int val1 = gen.nextInt(10) + 1;
			int val2 = gen.nextInt(9) + 1;
			
			eq = val1 + "x" + val2;
			corrAns = val1 * val2;
		}
		else if (mod == 1) // addition
		{
			int val1 = gen.nextInt(25) + 1;
			int val2 = gen.nextInt(26);
			
			eq= val1 + "+" + val2;
			corrAns = val1 + val2;
		}
		else // subtraction
		{
			int val1 = gen.nextInt(50) + 5;
			int val2 = gen.nextInt(val1);
			
			eq= val1 + "-" + val2;
			corrAns = val1 - val2;
		}
		
		// place the correct answer at a random slot, fill the others with distinct wrong answers
		int corrPos = gen.nextInt(4);
		// Each wrong slot has its own band: slot 0 is 1-3 below, slot 1 is 1-3 above, slot 2 is
		// 4-6 below, slot 3 is 4-6 above. With corrAns 12 at slot 2, slot 0 is 9-11, slot 1 is
		// 13-15 and slot 3 is 16-18; small answers can give zero or negative choices.
		answer[corrPos] = corrAns;
		
		if (corrPos != 0)
			answer[0] = corrAns - (gen.nextInt(3) + 1);
		if (corrPos != 1)
			answer[1] = corrAns + (gen.nextInt(3) + 1);
		if (corrPos != 2)
			answer[2] = corrAns - (gen.nextInt(3) + 4);
		if (corrPos != 3)
			answer[3] = corrAns + (gen.nextInt(3) + 4);
	}
	
	/**
	 * Besides reloading the room and clearing active, this sets game.delay to 0.2, the value the
	 * back-key check in update compares against.
	 */
	public void leaveGame()
	{
		assets.disposeStudyGame();

		game.loadRoom(game.activeRoom);
		
		active = false;
		game.delay = 0.2f;
	}
	
	public void update(float delta)
	{
		float touchX = Gdx.input.getX();
		// Input y runs down from the top while drawing runs up from the bottom, so it is flipped
		// to match the rectangles.
		float touchY = Gdx.graphics.getHeight() - Gdx.input.getY();
		// justTouched is true only on the frame a touch starts, so a held finger picks one answer,
		// not one per frame.
		boolean touched = Gdx.input.justTouched();
		
		// Each branch below ends the batch itself, so callers must not have it open.
		batch.begin();
		batch.disableBlending(); // faster since no alpha channel
		batch.draw(assets.studyGameR, 0, 100 * Sy, 480 * Sx, 700 * Sy); // x, y , width, height
		batch.enableBlending();
		// The 0.8 alpha lasts only in the play branch; the other two branches reset font2 to
		// opaque.
		assets.font2.setColor(1,1,1,.8f);
		
		
		if (instructions)
		{
			batch.draw(assets.bigDialogR, 13 * Sx, 200 * Sy, 456 * Sx, 455 * Sy);
			batch.draw(assets.startButtonR, 160 * Sx, 240 * Sy, 170 * Sx, 53 * Sy);
			assets.font2.setColor(1,1,1,1);
			assets.font2.setScale(.85f * Sx, .85f * Sy);
			assets.font2.drawWrapped(batch, "Everyone's favorite, Math!\n" +
					"How To Play: Select the correct answer at the bottom of the screen\n"+
					"Goal: Answer 10 equations correctly, you have 3 chances", 35 * Sx, 582 * Sy, 412 * Sx, BitmapFont.HAlignment.CENTER);
			
			if (touched && startRect.contains(touchX, touchY))
			{
				instructions = false;
			}
			
			batch.end();
		}
		else if (gameOver)
		{
			batch.draw(assets.gameDialogR, 13 * Sx, 300 * Sy, 456 * Sx, 286 * Sy);
			
			batch.draw(assets.playAgainButtonR, 45 * Sx, 330 * Sy, 170 * Sx, 53 * Sy);
			batch.draw(assets.leaveButtonR, 266 * Sx, 330 * Sy, 170 * Sx, 53 * Sy);
			
			assets.font2.setColor(1,1,1,1);
			assets.font2.setScale(.70f * Sx, .70f * Sy);
			
			if (victory)
				assets.font2.drawWrapped(batch, "Awesome! You have been awarded 100 coins for your efforts!", 30 * Sx, 542 * Sy, 415 * Sx, BitmapFont.HAlignment.CENTER);
			else
				assets.font2.drawWrapped(batch, "Gameover :(\nBetter luck next time!\n", 30 * Sx, 502 * Sy, 415 * Sx, BitmapFont.HAlignment.CENTER);
			
			if (touched)
			{
				if (playAgainRect.contains(touchX, touchY))
				{
					// newGame brings back the instructions screen rather than going straight to a
					// question.
					newGame();
				}
				if (leaveRect.contains(touchX, touchY))
				{
					leaveGame();
				}
			}
			batch.end();
		}
		else
		{
			// Back leaves only while game.delay is below zero.
			if (Gdx.input.isKeyPressed(Input.Keys.BACK) && game.delay < 0)
				leaveGame();
			
			if (touched) // answer buttons
			{
				// The else-if chain lets one tap count in at most one column.
				if (a1Rect.contains(touchX, touchY))
				{
					if (answer[0] == corrAns)
						rightAnswers++;
					else
						chances--;
					newEquation();
				}
				else if (a2Rect.contains(touchX, touchY))
				{
					if (answer[1] == corrAns)
						rightAnswers++;
					else
						chances--;
					newEquation();
				}
				else if (a3Rect.contains(touchX, touchY))
				{
					if (answer[2] == corrAns)
						rightAnswers++;
					else
						chances--;
					newEquation();
				}
				else if (a4Rect.contains(touchX, touchY))
				{
					if (answer[3] == corrAns)
						rightAnswers++;
					else
						chances--;
					newEquation();
				}
			}
			
			// These checks run after the tap, so the end screen appears on the next frame. The
			// question for this frame is still drawn. The win pays once, since gameOver stops this
			// branch.
			if (rightAnswers >= 10)
			{
				gameOver = true;
				victory = true;
				game.coins += 100;
			}
			if (chances <= 0)
			{
				gameOver = true;
			}
			
			// DRAW EVERYTHING
			assets.fontStudy.setScale(1.1f * Sx, 1.1f * Sy);
			assets.fontStudy.setColor(1,1,1,1);
			assets.fontStudy.drawWrapped(batch, eq, 0, 480 * Sy, Gdx.graphics.getWidth(), BitmapFont.HAlignment.CENTER);
			
			assets.fontStudy.setScale(.7f * Sx, .7f * Sy);
			assets.fontStudy.drawWrapped(batch, Integer.toString(answer[0]), 3 * Sx, 200 * Sy, 120 * Sx, BitmapFont.HAlignment.CENTER);
			assets.fontStudy.drawWrapped(batch, Integer.toString(answer[1]), 121 * Sx, 200 * Sy, 120 * Sx, BitmapFont.HAlignment.CENTER);
			assets.fontStudy.drawWrapped(batch, Integer.toString(answer[2]), 239 * Sx, 200 * Sy, 120 * Sx, BitmapFont.HAlignment.CENTER);
			assets.fontStudy.drawWrapped(batch, Integer.toString(answer[3]), 360 * Sx, 200 * Sy, 120 * Sx, BitmapFont.HAlignment.CENTER);
			
			assets.font2.setScale(Sx,Sy);
			
			assets.font2.drawWrapped(batch, "Chances remaining: " + chances, 0, 790  * Sy, Gdx.graphics.getWidth(), BitmapFont.HAlignment.CENTER);
			assets.font2.drawWrapped(batch, "Correct Answers: " + rightAnswers + "/10", 0, 740 * Sy, Gdx.graphics.getWidth(), BitmapFont.HAlignment.CENTER);
			
			batch.end();
		}
		
		
	}
}
