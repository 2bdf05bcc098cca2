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

public class ToiletGame {
	
	/**
	 * Scale factors from a 480x800 design layout to the real screen; every position and size in
	 * this class is given in design units times Sx or Sy. They are read when the class loads, so
	 * Gdx.graphics must exist before ToiletGame is first touched.
	 */
	protected static final float Sx = Gdx.graphics.getWidth()/480f;		//Constants for screen-size multipliers
	protected static final float Sy = Gdx.graphics.getHeight()/800f; 
	
	protected static final float groundY=10*Sy;			//Y-pos of screen floor
	
	public boolean active;								//Whether the Toilet Game is currently active
	
	private int coins;									//Coins gained in the current Toilet Game
	
	private boolean instructions;						//Are the instructions being displayed?
	private boolean gameOver;							//Is the game over?
	private boolean victory;							//Did the player win?
	
	private int platforms;								//How many platforms are there currently
	private boolean finalPlatform;						//Has the goal platform been generated
	
	float hSpeed, vSpeed, delta, maxY, platformY;		//Variables for moving the player and camera
	float vDelta;
	
	private float[] cloudsY = new float[3];				//Arrays for storing the clouds variables
	private float[] cloudsX = new float[3];	
	private float[] cloudsSpeed = new float[3];	
	private float[] cloudsSize = new float[3];	
	
	
	Random gen = new Random();
	
	Rectangle playAgainRect = new Rectangle(39*Sx, 320*Sy, 190*Sx, 70*Sy);		//Rectangles to detect the button areas
	Rectangle leaveRect = new Rectangle(260*Sx, 320*Sy, 190*Sx, 70*Sy);
	Rectangle startRect = new Rectangle(144*Sx, 224*Sy, 210*Sx, 90*Sy);	
	

	Vector3 v3 = new Vector3();				//Vectors and rectangles for position and collision detection
	Vector2 player = new Vector2();
	Rectangle playerRect = new Rectangle();
	Rectangle groundRect = new Rectangle(0, groundY, 480*Sx, 74*Sy);
	
	ArrayList<Platform> platformArray = new ArrayList<Platform>();		//Arraylists to store the platforms and coins
	ArrayList<Platform> toBeRemoved = new ArrayList<Platform>();
	
	ArrayList<Coin> coinArray = new ArrayList<Coin>();				
	ArrayList<Coin> cToRemove = new ArrayList<Coin>();

	SpriteBatch batch;
	RenderGame game;
	AssetLoader assets;
	OrthographicCamera cam;
	
	
	
	ToiletGame(RenderGame game, SpriteBatch batch, AssetLoader assets)		//Constructor
	{
		this.batch = batch;
		this.game = game;
		this.assets = assets;
		cam = new OrthographicCamera(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
	}
	
	public void newGame()						//Prepare a new Toilet Game
	{
		instructions = true;	
		gameOver = false;
		victory = false;
		coins = 0;
		player.set(Sx*200,Sy*200);
		cam.position.set(Gdx.graphics.getWidth()/2, Sy*325, 0);
		maxY = Sy*325;
		hSpeed = 0;
		vSpeed = 0;
		finalPlatform = false;
		
		platformArray.clear();					//Clear arrays and create the initial starting platforms
		coinArray.clear();
		platforms = 0;
		platformY = 280*Sy;
		
		createFirstPlatform();
		createPlatform();
		createPlatform();
	}
	
	public void createFirstPlatform()		//Create the starting platform
	{
		platformArray.add(new Platform(20*Sx,platformY,4));
		platformY += 250*Sy;
		platforms++;
	}
	
	public void createPlatform()			//Generate a new platform at the top of the current platform stack
	{
		float x = gen.nextFloat()*333*Sx;
		platformArray.add(new Platform(x, platformY, 0));	//Pass a random x coordinate to create the platform in
		platformY += 250*Sy;
		platforms++;
		
	}
	
	public void leaveGame()					//Loads the room from the player's active room again 
	{
		game.loadRoom(game.activeRoom);
		active = false;
		game.delay = 0.2f;
	}
	
	
	
	public void update(float delta)			//Called every frame
	{	
		this.delta = delta;
		float x = Gdx.input.getX();
		// Input Y grows downward, so it is flipped to match the bottom-left origin used by the
		// button rectangles.
		float y = Gdx.graphics.getHeight() - Gdx.input.getY();
		boolean justTouched = Gdx.input.justTouched();

		batch.begin();
		batch.disableBlending();
		batch.draw(assets.toiletGameR, 0,100*Sy,480*Sx,700*Sy);		//Draw the background
		batch.enableBlending();
		
		drawClouds();
		
		assets.font2.setColor(1,1,1,0.8f);
		
		if (instructions)											//If the player is viewing the instructions
		{
			batch.draw(assets.bigDialogR, 13*Sx, 200*Sy, 456*Sx, 455*Sy);	//Draw the instructions dialog
			batch.draw(assets.startButtonR,160*Sx,240*Sy,170*Sx,53*Sy);		
			assets.font2.setColor(1,1,1,1);
			assets.font2.setScale(0.9f*Sx,0.9f*Sy);	
			assets.font2.drawWrapped(batch, "Hi again! "+game.name+" is in need of a visit to the toilet, but someone put the toilet high up in the sky! Tilt your device left and right to control your movement, land on the platforms to jump.", 35*Sx, 602*Sy, 412*Sx, BitmapFont.HAlignment.CENTER);
			if (justTouched && startRect.contains(x, y))	//If tapped in the start button area start the game
			{
				instructions = false;
			}
			batch.draw(assets.toiletGame_groundR, -2*Sx,85*Sy,484*Sx,74*Sy);		//Draw the ground and overlay
			batch.draw(assets.toiletGame_OverlayR,0,0,480*Sx,100*Sy);
			batch.end();
		}
		else
		{
			if (!gameOver)										//If the game isn't over, and the player is still playing
			{
				assets.font2.setScale(0.8f*Sx,0.8f*Sy);	
				assets.font2.draw(batch, "Coins: "+coins, 5*Sx, 795*Sy);		//Draw number of coins at the top left
				batch.end();		
				
				if ((Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0))
				{
					leaveGame();
				}
				
				if (vSpeed > -600)										//Limit the maximum fall speed
				{
					vSpeed -= 12;
				}
				
				if (Gdx.app.getType() == Application.ApplicationType.Desktop)		//If the game is playing on a computer, use arrow keys to control
				{
					if (Gdx.input.isKeyPressed(Keys.LEFT))
					{
						hSpeed = -250;
					}
					else if (Gdx.input.isKeyPressed(Keys.RIGHT))
					{
						hSpeed = 250;
					}
					else
					{
						hSpeed = 0;
					}
				}
				else													//Otherwise use the accelerometer
				{
					hSpeed = Gdx.input.getAccelerometerX()*-90;
				}
				
				player.x += hSpeed*1/60*Sx;								//Update the player's position based on the current speeds
				player.y += vSpeed*1/60*Sy;
				
				playerRect.set(player.x,player.y,95*Sx, 102*Sy);		//Update the player collision Rect
				
				if (vSpeed <= 0 && Intersector.overlaps(playerRect, groundRect))	//If the player touches the ground, bounce
				{
					jump();
				}
				
				if (player.x < -95*Sx)								//If the player goes off the left or right edges of the screen, loop them around
				{
					player.x = 480*Sx;
				}
				if (player.x > 480*Sx)
				{
					player.x = -95*Sx;
				}
				
				// Falling 400 design units below the highest point reached ends the run. The coins
				// are added to game.coins here, once, because gameOver stops this branch from
				// running again.
				if (player.y < maxY - 400*Sy)						//If the player falls behind too far, game over
				{
					game.coins += coins;
					gameOver = true;
				}
				
				if (player.y > maxY)									//If the player is above the geratest background height reached
				{
					// vDelta is only set when a new height is reached; drawClouds uses it once and
					// sets it back to 0.
					vDelta = player.y-maxY;							//Create vDelta, the vertical change in screen since the last frame
					maxY = player.y;
				}
				
				v3.set(Gdx.graphics.getWidth()/2, maxY , 0);			//Focus the camera on the highest point reached
				// Moves the camera halfway toward the target each frame rather than jumping there,
				// so the view eases upward.
				cam.position.lerp(v3, 0.5f);
				cam.update();
				batch.setProjectionMatrix(cam.combined);
				batch.begin();
				
				batch.draw(assets.toiletGame_groundR, -2*Sx,groundY,484*Sx,74*Sy);
				
				for(Platform p: platformArray)						//For each platform in the platform arraylist
				{
					
					p.update();										//Update the platform (which for moving platforms adjust their X position)
					p.draw();										//Draw the platform

					// Only a falling or still player (vSpeed <= 0) can land, so the player passes
					// up through platforms from below.
					if (vSpeed <= 0 && Intersector.overlaps(playerRect, p.pRect))	//If the player collides with this platform
					{
						if (p.type == Platform.FINAL)									//If it is the final goal platform, you've won!
						{					
							// The final platform gives no bounce. Its bonus and the running total
							// are added to game.coins once, since gameOver ends play.
							coins += 50;												//Additional 50 coins for reaching the goal, and add total to game coins
							victory = true;
							gameOver = true;
							game.coins += coins;
						}
						else
						{
							jump();								//Otherwise, the player jumps off the platform
						}
						if (p.type == Platform.CRACKED)			//If the platform is of type CRACKED, destroy the platform when standing on it
						{
							// A cracked platform is still jumped off this frame and removed
							// afterward. It may also be queued a second time by the off-screen
							// check below; remove() then does nothing for the copy.
							toBeRemoved.add(p);
						}
						
					}
					// 350 design units below maxY is under the bottom of the view, because the
					// camera centres on maxY.
					if (p.pRect.y < maxY -350*Sy)			//If the platform has fallen off the bottom of the screen, destroy it
					{
						toBeRemoved.add(p);
					}
				}
				
				// Coins are only collected on the list and removed after the loop, since removing
				// during a for-each would throw ConcurrentModificationException. The same holds
				// for platforms.
				for(Coin c: coinArray)
				{
					c.draw();
					if (Intersector.overlaps(playerRect, c.cRect))		//If the player collides with a coin
					{
						if (game.soundOn)
						{
							assets.coin.play();
						}
						coins += 5;										//Increase coins and add coin object to removal arraylist
						cToRemove.add(c);
					}
				}
				
				batch.draw(assets.toiletGame_playerR, player.x, player.y, 95*Sx, 123*Sy);		//Draw the player
				
				
				if (cToRemove.size()>0)							//Any coin objects to be removed are then deleted from the array
				{
					for (Coin c : cToRemove)
					{
						coinArray.remove(c);
					}
					cToRemove.clear();
				}
				
				// Each batch of removals adds exactly one platform, so removing two in one frame
				// leaves the stack one short. Once the final platform exists, no more are made.
				if (toBeRemoved.size()>0)							//Any platform objects to be removed are the destroyed and a new platform generated
				{
					for (Platform p : toBeRemoved)
					{
						platformArray.remove(p);
					}
					toBeRemoved.clear();

					if (!finalPlatform)									//If the final platform hasn't been created yet, create one
					{
						// Because first counts as one, the final platform sits one 250-unit step
						// above the 55th.
						if (platforms == 55)
						{										//or if there are currently 55 platforms, create the final platform
							createFinalPlatform();
						}
						else											//or otherwise create another platform
						{
							createPlatform();
						}
					}
				}
			
				batch.end();
				
				// The camera matrix is swapped for screen coordinates so the bottom overlay stays
				// fixed while the world scrolls.
				batch.getProjectionMatrix().setToOrtho2D(0,0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());		//Reset the projection to screen coordinates to draw overlays as normal
				batch.begin();
				batch.draw(assets.toiletGame_OverlayR,0,0,480*Sx,100*Sy);			//Draw overlay
				batch.end();
			}
			else 											//Otherwise the game is over
			{
			
				// This branch draws without calling batch.begin(). It relies on the batch still
				// being open from the start of update().
				batch.draw(assets.gameDialogR,13*Sx,300*Sy,456*Sx,286*Sy);		//Draw game dialog buttons
				batch.draw(assets.playAgainButtonR,45*Sx,330*Sy,170*Sx,53*Sy);
				batch.draw(assets.leaveButtonR,266*Sx,330*Sy,170*Sx,53*Sy);
				
				assets.font2.setColor(1,1,1,1);
				assets.font2.setScale(0.7f*Sx,0.7f*Sy);		//Draw text
				
				if (victory)
				{
					assets.font2.drawWrapped(batch, "You made it! Now "+game.name+" can take care of his business. You've been awarded another 50 bonus coins for reaching the goal!\nCoins earned: "+coins, 30*Sx, 542*Sy, 415*Sx, BitmapFont.HAlignment.CENTER);

				}
				else
				{
					assets.font2.drawWrapped(batch, "Gameover :(\nBetter luck next time!\nCoins earned: "+coins, 30*Sx, 502*Sy, 415*Sx, BitmapFont.HAlignment.CENTER);
				}
				
				if (justTouched)									// If the mouse has been clicked
				{
					if (playAgainRect.contains(x, y))				//If tapped in the Play Again area, start a new game
					{
						newGame();
					}
					// newGame() leaves justTouched and x, y as they were, so a tap inside both
					// rectangles would do both. The two rectangles do not overlap, so only one
					// acts.
					if (leaveRect.contains(x, y))					//If tapped in the leave game area, leave the game
					{
						leaveGame();
					}
				}
				
				batch.draw(assets.toiletGame_groundR, -2*Sx,85*Sy,484*Sx,74*Sy);
				batch.draw(assets.toiletGame_OverlayR,0,0,480*Sx,100*Sy);
				batch.end();
			}
		}
	}
	
	public void createFinalPlatform()		//Create the final platform
	{
		float x = gen.nextFloat()*333*Sx;
		platformArray.add(new Platform(x, platformY, Platform.FINAL));
		finalPlatform = true;
	}
	
	public void jump()
	{
		if (game.soundOn)
		{
			assets.jump.play();
		}
		// Fixed launch speed. With gravity of 12 per frame at the assumed 60 fps, the jump peaks
		// after about 51 frames, 618²/(2·12)/60 ≈ 265 design units up, just above the 250-unit
		// platform spacing.
		vSpeed = 618;
		
	}
	
	public void drawClouds()				//To draw the background clouds
	{
		
		for(int i=0; i<3; i++)									//Three cloud objects
		{
			// Clouds move down at a tenth of the climb to give a parallax effect.
			cloudsY[i] -= vDelta/10;							//Course-correct the Y position of the objects according to the change in screen height
			cloudsX[i] += cloudsSpeed[i]*delta*Sx;				//Increase the X position based on the objects speed. This is random, objects
																//may move across the screen at different speeds.

			if (cloudsY[i] <= 0 || cloudsX[i] > 500*Sx)			//If the draw position of an object goes off the current bottom or right edge of screen
			{
				// Respawns start left of the screen (0 to -150) and 800 to 1000 high, so they
				// drift in from the top-left.
				cloudsX[i] = gen.nextFloat()*-150*Sx;			//Reset the objects position, size and speed
				cloudsY[i] = 800*Sy + gen.nextFloat()*200*Sy;
				cloudsSize[i] = 0.3f + gen.nextFloat()*0.6f;
				// Speed 0 to 90 design units per second. A cloud with speed near 0 can stay in
				// place until the screen climbs past it.
				cloudsSpeed[i] = gen.nextFloat()*30*3;
			}
	
			batch.draw(assets.toiletGame_cloudR,cloudsX[i],cloudsY[i],153*Sx*cloudsSize[i],97*Sy*cloudsSize[i]);
		}
		vDelta = 0;

	}
	
	private class Coin
	{
		Rectangle cRect = new Rectangle();		//Rectangle for collision detection
		
		Coin (float x,float y)					//Constructor
		{
			cRect.set(x,y,74*Sx,73*Sy);
		}
		
		public void draw()						//Draw the coin
		{
			batch.draw(assets.toiletGame_coinR, cRect.x, cRect.y, 74*Sx,73*Sy);
		}
	}
	
	private class Platform
	{
		protected static final int SOLID=0;			//Various platform types
		protected static final int MOVING=1;
		protected static final int CRACKED=2;
		protected static final int FINAL=3;
		
		protected final float PLATFORM_WIDTH = 132*Sx;	//Platform size
		protected final float PLATFORM_HEIGHT = 50*Sy;
		
		
		Rectangle pRect = new Rectangle();			//Rectangle for collision detection
		int type;
		float targetPos, startingPos;
		boolean right;								//Is the moving platform moving left or right
		
		Platform(float x, float y, int type)
		{
			pRect.set(10*Sx + x,y,PLATFORM_WIDTH,PLATFORM_HEIGHT);
			
			// Type 3 (FINAL) is kept as is. Type 4 asks for a forced SOLID start platform with no
			// coin. Any other value picks a random type.
			if (type == FINAL)								
			{
				this.type = type;
			}
			else if (type == 4)
			{
				this.type = SOLID;
			}
			else
			{
				// Cracked platforms (type 2) can only appear above 1000 design units, so the first
				// climbs are never cracked.
				if (y > 1000*Sy)
				{
					this.type = gen.nextInt(3);
				}
				else
				{
					this.type = gen.nextInt(2);
				}
			
				if (this.type == MOVING)											//If the platform type is MOVING
				{	
					// Moving platforms travel 100 units toward the screen centre. For example, if
					// x=300 they travel between 300 and 200.
					targetPos = (x>240*Sx) ? (x-100*Sx) : (x+100*Sx);				//Choose a destination to move the platform towards, away from the right or left edges of the screen
					startingPos = x;												//the starting X position of the moving platform, to be saved, so we know when we have reached the limit of its movement
					right = targetPos>startingPos;									//Set whether the platform is moving right or not
				}
				else if (gen.nextFloat() < 0.4)										//If the platform isn't moving, there is a 0.4 chance that it has a coin sitting on it
				{
					coinArray.add(new Coin(33*Sx+x,50*Sy+y));
				}
			}
		}
		
		public void update()
		{
			if (type == MOVING)
			{
				if (right)
				{
					// Runs at 60 design units per second, using delta so the speed does not depend
					// on frame rate, unlike the player's fixed 1/60 step.
					pRect.x += delta*60*Sx;				//If the platform is moving right, increase the rectangle X position
				}
				else
				{
					pRect.x -= delta*60*Sx;				//If the platform is moving left, decrease the rectangle X position
				}
				
				// targetPos and startingPos hold raw x, while pRect.x includes the 10-unit offset.
				// The range of motion is therefore checked against values shifted by 10.
				if (targetPos > startingPos)
				{
					if (pRect.x > targetPos)
					{
						right = false;
					}
					if (pRect.x < startingPos)
					{
						right = true;
					}
				}	
				else if (targetPos < startingPos)
				{
					if (pRect.x < targetPos)
					{
						right = true;
					}
					if (pRect.x > startingPos)
					{
						right = false;
					}
				}
			}
		}
		
		public void draw()
		{	
		
			if (type == CRACKED)
			{
				batch.draw(assets.toiletGame_crackedR,pRect.x-Sx*10,pRect.y, Sx*147, Sy*52);
			}
			else
			{
				batch.draw(assets.toiletGame_platformR,pRect.x-Sx*10,pRect.y, Sx*147, Sy*52);
			}
			
			if (type == FINAL)
			{
				batch.draw(assets.toiletGame_homeR, pRect.x + 21*Sx, pRect.y+42*Sy, 93*Sx,92*Sy);
			}
			
	
		}
	}

}
