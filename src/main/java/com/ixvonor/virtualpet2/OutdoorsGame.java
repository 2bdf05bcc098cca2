/*
 * Runs a tilt-controlled falling minigame: the player drops through holes in rows of platforms
 * while the camera scrolls down ever faster, and picks up coins on the way. newGame resets all
 * state and must run before update. update is called once per frame and switches between an
 * instructions screen, the play loop and a game-over dialog, all drawn through the shared batch.
 * Leaving reloads game.activeRoom and clears active.
 */
package com.ixvonor.virtualpet2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Random;

public class OutdoorsGame {
	/**
	 * Scale factors from a 480x800 reference layout to the real screen; every position and size
	 * below is in reference units times these. They are read when the class loads, so Gdx.graphics
	 * must already exist then.
	 */
	static protected final float Sx = Gdx.graphics.getWidth() / 480f;
	static protected final float Sy = Gdx.graphics.getHeight() / 800f;
	private int coins;
	public boolean active;
	private boolean gameOver, instructions;
	float delta, hSpeed, vSpeed, minY, camSpeed, platformY, vDelta;
	/**
	 * Starting above 800*Sy makes the first drawClouds call respawn all three clouds.
	 */
	private float[] cloudsY = {830*Sy, 830*Sy, 830*Sy};
	private float[] cloudsX = new float[3];
	private float[] cloudsSpeed = new float[3];
	private float[] cloudsSize = new float[3];
	Random gen = new Random();
	Rectangle playAgainRect = new Rectangle(39*Sx, 320*Sy, 190*Sx, 70*Sy);
	Rectangle leaveRect = new Rectangle(260*Sx, 320*Sy, 190*Sx, 70*Sy);
	Rectangle startRect = new Rectangle(144*Sx, 224*Sy, 210*Sx, 90*Sy);
	Vector3 v3 = new Vector3();
	Vector2 player = new Vector2();
	Rectangle playerRect = new Rectangle();
	ArrayList<Platform> platformArray = new ArrayList<OutdoorsGame.Platform>();
	ArrayList<Platform> toBeRemoved = new ArrayList<OutdoorsGame.Platform>();
	ArrayList<Coin> coinArray = new ArrayList<Coin>();
	ArrayList<Coin> cToRemove = new ArrayList<Coin>();
	SpriteBatch batch;
	RenderGame game;
	AssetLoader assets;
	Platform pToBeRemoved;
	OrthographicCamera cam;
	OutdoorsGame(RenderGame game, SpriteBatch batch, AssetLoader assets){
		this.batch = batch;
		this.game = game;
		this.assets = assets;
		cam = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
	public void newGame(){
		instructions = true;
		gameOver = false;
		coins = 0;
		player.set(200*Sx, 600*Sy);
		cam.position.set(Gdx.graphics.getWidth()/2, Sy*325, 0);
		minY = Sy*325;
		hSpeed = 0;
		vSpeed = 0;
		platformArray.clear();
		coinArray.clear();
		camSpeed = 30;
		platformY = 300*Sy;
		// Four rows are laid down at 300, 0, -300 and -600 times Sy, which leaves platformY at
		// -900*Sy for the next row.
		createPlatform();
		createPlatform();
		createPlatform();
		createPlatform();
	}
	public void createPlatform(){
		// Each row is two 442-wide pieces with a fixed 168-unit hole between them. With nextFloat
		// 0.5, x is -300, so the left piece spans -300 to 142 and the right piece 310 to 752
		// (times Sx).
		float x = (-260*gen.nextFloat()-170)*Sx;
		platformArray.add(new Platform(x, platformY));
		platformArray.add(new Platform(610*Sx+x, platformY));
		platformY -= 300*Sy;
	}
	public void leaveGame(){
		game.loadRoom(game.activeRoom);
		active = false;
		game.delay = 0.2f;
	}
	public void update(float delta){
		this.delta = delta;
		float x = Gdx.input.getX();
		// Touch y is flipped to a bottom-left origin to match the button rectangles.
		float y = Gdx.graphics.getHeight()-Gdx.input.getY();
		boolean justTouched = Gdx.input.justTouched();
		batch.begin();
		batch.disableBlending();
		batch.draw(assets.outdoorsGameR, 0, 0, 480*Sx, 800*Sy);
		batch.enableBlending();
		drawClouds();
		assets.font2.setColor(1, 1, 1, 0.8f);
		if (instructions){
			batch.draw(assets.bigDialogR, 13*Sx, 200*Sy, 456*Sx, 455*Sy);
			batch.draw(assets.startButtonR, 160*Sx, 240*Sy, 170*Sx, 53*Sy);
			assets.font2.setScale(0.8f*Sx, 0.8f*Sy);
			assets.font2.setColor(1, 1, 1, 1);
			assets.font2.drawWrapped(batch, "Jumping time!\nHow To Play: Tilt your device and guide "+game.name+" through the holes\nGoal: Get as many coins as possible", 35*Sx, 602*Sy, 412*Sx, BitmapFont.HAlignment.CENTER);
			if (justTouched && startRect.contains(x, y)){
				instructions = false;
			}
			batch.end();
		} else if (!gameOver){
			batch.end();
			if (Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0){
				leaveGame();
			}
			//move
			if (vSpeed > -600)
				vSpeed -= 13;
			if(Gdx.app.getType() == Application.ApplicationType.Desktop){
				if (Gdx.input.isKeyPressed(Keys.LEFT)){
					hSpeed = -250;
				} else if (Gdx.input.isKeyPressed(Keys.RIGHT)){
					hSpeed = 250;
				} else {	
					hSpeed = 0;
				} 
			} else
				hSpeed = Gdx.input.getAccelerometerX()*-85;
			player.x += hSpeed*1/60f*Sx;
			player.y += vSpeed*1/60f*Sy;
			playerRect.set(player.x, player.y, 96*Sx, 6*Sy);
			// Leaving either side wraps the 96-wide player to the other edge.
			if (player.x < -96*Sx)
				player.x = 480*Sx;
			if (player.x > 480*Sx)
				player.x = -96*Sx;
			// The view reaches about 400 units above the camera center, so the round ends once the
			// descending camera leaves the player above it; only then are the round's coins added
			// to game.coins.
			if (player.y > cam.position.y+400*Sy){
				game.coins += coins;
				gameOver = true;
			}
			//cam
			camSpeed += 0.05f;
			cam.position.y -= camSpeed*delta;
			// If the player falls more than 270 units below center, the camera moves halfway
			// toward that offset so fast falls stay on screen.
			if (player.y < cam.position.y - 270*Sy){
				v3.set(Gdx.graphics.getWidth()/2, player.y + 270*Sy, 0);
				cam.position.lerp(v3, 0.5f);
			}
			cam.update();
			batch.setProjectionMatrix(cam.combined);
			batch.begin();
			//draw
			for (Platform p: platformArray){
				p.draw();
				// A bounce happens only while the player is not rising.
				if (vSpeed <= 0 && Intersector.overlaps(playerRect, p.pRect)){
					jump();
				}
				// Rows more than 459 units above center are off the top and get queued for
				// removal.
				if (p.pRect.y > cam.position.y+459*Sy)
					toBeRemoved.add(p);
			}
			for (Coin c: coinArray){
				c.draw();
				if (Intersector.overlaps(playerRect, c.cRect)){
					if (game.soundOn)
						assets.coin.play();
					coins += 5;
					cToRemove.add(c);
				}
			}
			batch.draw(assets.outdoorsGame_playerR, player.x, player.y, 96*Sx, 124*Sy);
			//remove collected coins and passed platforms
			if (cToRemove.size() > 0){
				for (Coin c: cToRemove)
					coinArray.remove(c);
				cToRemove.clear();
			}
			if (toBeRemoved.size() > 0){
				for (Platform p: toBeRemoved)
					platformArray.remove(p);
				toBeRemoved.clear();
				// One row is added per removal pass, after the coin loop has finished, because
				// building platforms can append to coinArray.
				createPlatform();
			}
			batch.end();
			// Reset to a screen-space projection so the score and later screens draw fixed on the
			// display.
			batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			batch.begin();
			assets.font2.setScale(0.8f*Sx, 0.8f*Sy);
			assets.font2.draw(batch, "Coins: "+coins, 5*Sx, 795*Sy);
			batch.end();
		} else {
			batch.draw(assets.gameDialogR, 13*Sx, 300*Sy, 456*Sx, 286*Sy);
			batch.draw(assets.playAgainButtonR, 45*Sx, 330*Sy, 170*Sx, 53*Sy);
			batch.draw(assets.leaveButtonR, 266*Sx, 330*Sy, 170*Sx, 53*Sy);	
			assets.font2.setScale(0.8f*Sx, 0.8f*Sy);
			assets.font2.setColor(1, 1, 1, 1);
			assets.font2.drawWrapped(batch, "Good job! You've earned: "+coins+" coins.\nSpend them wisely :)", 30*Sx, 542*Sy, 415*Sx, BitmapFont.HAlignment.CENTER);	
			if (justTouched){
				if (playAgainRect.contains(x, y)){
					newGame();
				}
				if (leaveRect.contains(x, y)){
					leaveGame();
				}
			}
			batch.end();
		}
	}
	private class Platform{
		Rectangle pRect = new Rectangle();
		Platform(float x, float y){	
			pRect.set(x, y, 442*Sx, 5*Sy);
			// Each platform piece has a 40% chance of a coin above it.
			if (gen.nextFloat() < 0.4)
				coinArray.add(new Coin(x+33*Sx, y+50*Sy));
		}
		public void draw(){
			batch.draw(assets.outdoorsGame_platformR, pRect.x-18*Sx, pRect.y-45*Sy, 484*Sx, 57*Sy);
		}
	}
	private class Coin{
		Rectangle cRect = new Rectangle();
		Coin(float x, float y){
			// The clamp keeps coins on screen: a left piece at x -300 gives -267, which becomes 5,
			// and right pieces past 400 are pulled back to 400.
			if (x > 400*Sx)
				x = 400*Sx;
			if (x < 5*Sx)
				x = 5*Sx;
			// The hit box rises 100 units from platform level, while the sprite is drawn 30 units
			// higher.
			cRect.set(x, y-50*Sy, 74*Sx,  100*Sy);
		}
		public void draw(){
			batch.draw(assets.outdoorsGame_coinR, cRect.x, cRect.y+30*Sy, 74*Sx,  73*Sy);
		}
	}
	public void jump(){
		if (game.soundOn)
    		assets.jump.play();
		// Gravity cancels this upward speed in about 16 updates.
		vSpeed = 200;
	}
	public void drawClouds(){
		for (int i=0; i < 3; i++){
			// Clouds drift right and upward, rising faster as camSpeed grows. A cloud leaving the
			// right or top edge respawns left and below with a new size and speed.
			cloudsY[i] += cloudsSpeed[i]*delta*Sy*camSpeed/20;
			cloudsX[i] += cloudsSpeed[i]*delta*Sx;		
			if (cloudsX[i] > 500*Sx || cloudsY[i] > 800*Sy){
				cloudsX[i] = -150*Sx*gen.nextFloat();
				cloudsY[i] = (-50-200*gen.nextFloat())*Sy;
				cloudsSize[i] = 0.3f+0.6f*gen.nextFloat();
				cloudsSpeed[i] = 2+20*gen.nextFloat();
			}
			batch.draw(assets.outdoorsGame_cloudR, cloudsX[i], cloudsY[i], 153*Sx*cloudsSize[i], 97*Sy*cloudsSize[i]);
		}
	}
}
