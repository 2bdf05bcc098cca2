/*
 * Runs the pet's main screen: each frame, update reads touch and key input and hands it to one
 * mode, checked in order: settings, welcome dialog, the four minigames, the shop, then the room
 * screen. draw paints either the settings page or the room in three batch passes: the screen-space
 * background and labels, the pet through an age-zoomed camera, then the welcome dialog. The status
 * bars, minigames and shop share this object's batch and assets and get a reference back to it.
 * State is read from Preferences in the constructor and written back in dispose, and some rewards
 * and toggles are saved at once. All layout numbers are in a 480x800 reference frame scaled by Sx
 * and Sy.
 */
package com.ixvonor.virtualpet2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class RenderGame {

	// Scale factors relative to the 480x800 reference layout
	
	protected static final float Sx = Gdx.graphics.getWidth()/480f;
	/**
	 * Both factors are read once, when the class is initialized, so a later resize does not change
	 * them. For example, a 720x1280 screen gives Sx = 1.5 and Sy = 1.6, so a 100x100 reference
	 * button becomes 150x160 pixels.
	 */
	protected static final float Sy = Gdx.graphics.getHeight()/800f;
	
	
	/**
	 * Centred text is wrapped in the band from x 118 to 456 reference units, so every label shares
	 * one horizontal centre.
	 */
	protected static final float INFO_BARS_X = 118f*Sx;
	protected static final float INFO_BARS_WIDTH = 338f*Sx;
	protected static final float ROOM_STRING_Y = 232f*Sy;
	
	// In order to display the room name 
	protected static final int ROOM_TOILET = 0;
	protected static final int ROOM_STUDY = 1;
	protected static final int ROOM_OUTDOORS = 2;
	protected static final int ROOM_BED = 3;
	protected static final int ROOM_MEDIA = 4;
	protected static final int ROOM_KITCHEN = 5;
	protected static final int ROOM_EXTRA_COINS = 6;
	/**
	 * update never assigns ROOM_SHOP to activeRoom. Opening the shop sets shop.active instead and
	 * activeRoom keeps the current room.
	 */
	protected static final int ROOM_SHOP = 7;

	// In order to determine the age of the pet, the sprites
	// are scaled a bit.
	
	protected static final int AGE_BABY = 0;
	protected static final int AGE_TEEN = 1;
	protected static final int AGE_ADULT = 2;
	/**
	 * draw maps higher ages to a lower camera zoom, so an older pet appears larger: zoom 1.6 for a
	 * baby, down to 1.0 for a senior.
	 */
	protected static final int AGE_OLD = 3;
	
	// How many drops on screen in some games ?
	
	protected static final int NO_DROPS = 30;
	
	private float[] specY = new float[NO_DROPS];
	private float[] specX = new float[NO_DROPS];
	private float[] drop_end_y = new float[NO_DROPS];
	
	/**
	 * Supplies the random eye-wander targets and the blink intervals.
	 */
	private Random gen = new Random();
	
	// For animating the eyes and mouth
	private float anim_t, eye_t, eye_cd = 1f, lid_t, lid_cd;
	
	/**
	 * left_eye and right_eye are the drawn positions, and the target vectors are where they drift
	 * to. The targets start as copies so the eyes begin at rest, with the right eye 35 reference
	 * units to the right.
	 */
	private Vector2 left_eye = new Vector2(213*Sx, 434*Sy);
	private Vector2 right_eye = new Vector2(248*Sx, 434*Sy);
	private Vector2 target_eye = new Vector2(left_eye.x, left_eye.y);
	private Vector2 target_eye_right = new Vector2(right_eye.x, right_eye.y);
	
	/**
	 * Hit areas are in pixels with a bottom-left origin, matching the flipped y in update. Four
	 * 100x100 room buttons sit in the left column and four in the right.
	 */
	Rectangle toiletRect = new Rectangle(7f*Sx, 569f*Sy, 100f*Sx, 100f*Sy);
	Rectangle studyRect = new Rectangle(7f*Sx, 461f*Sy, 100f*Sx, 100f*Sy);
	Rectangle outdoorsRect = new Rectangle(7f*Sx, 350f*Sy, 100f*Sx, 100f*Sy);
	Rectangle coinsRect = new Rectangle(7f*Sx, 238f*Sy, 100f*Sx, 100f*Sy);
	
	Rectangle bedRect = new Rectangle(376f*Sx, 569f*Sy, 100f*Sx, 100f*Sy);
	Rectangle mediaRect = new Rectangle(376f*Sx, 461f*Sy, 100f*Sx, 100f*Sy);
	Rectangle kitchenRect = new Rectangle(376f*Sx, 350f*Sy, 100f*Sx, 100f*Sy);
	Rectangle shopRect = new Rectangle(376f*Sx, 238f*Sy, 100f*Sx, 100f*Sy);
	
	/**
	 * Only checked while the bedroom is active. It toggles the light switch drawn at nearly the
	 * same spot.
	 */
	Rectangle lightsRect = new Rectangle(260f*Sx, 540f*Sy, 120f*Sx, 150f*Sy);
	
	/**
	 * The three reward rows of the extra-coins room. backShopCoinsRect doubles as the back button
	 * for both the coins room and the settings page.
	 */
	Rectangle fbLikeRect = new Rectangle(29f*Sx, 550f*Sy, 420f*Sx, 135f*Sy);
	Rectangle rateAppRect = new Rectangle(29f*Sx, 385f*Sy, 420f*Sx, 135f*Sy);
	Rectangle shareAppRect = new Rectangle(29f*Sx, 224f*Sy, 420f*Sx, 135f*Sy);
	Rectangle backShopCoinsRect = new Rectangle(192f*Sx, 102f*Sy, 103f*Sx, 100f*Sy);
	Rectangle playGameRect = new Rectangle(127f*Sx, 605f*Sy, 230f*Sx, 80f*Sy);
	/**
	 * Touch areas for the two settings checkboxes, whose check marks draw inside them at 198,591
	 * and 198,366.
	 */
	Rectangle soundRect = new Rectangle(185f*Sx, 579f*Sy, 130f*Sx, 120f*Sy);
	Rectangle notificationsRect = new Rectangle(185f*Sx, 353f*Sy, 130f*Sx, 120f*Sy);
	
	Rectangle welcomeOkRect = new Rectangle(144f*Sx, 224f*Sy, 210f*Sx, 90f*Sy);

	/**
	 * activeRoom holds a ROOM_ constant. lastActiveRoom is the room the coins room returns to.
	 */
	public int activeRoom;
	public int lastActiveRoom;
	public int age;
	public int coins;
	/**
	 * Item indexes in which 0 means none: the draw methods draw nothing for values they do not
	 * match (glasses and clothes 1 to 4, tie 1 to 2, shoes 1 to 4).
	 */
	public int glasses;
	public int tie;
	public int clothes;
	public int shoes;
	public boolean noseRing;
	public boolean earring;
	public boolean lightsOff;
	public boolean soundOn;
	public boolean notifications;
	
	/**
	 * While true, the settings page takes over both update and draw.
	 */
	public boolean settings;
	
	// Varaible that counts the number of shares performed by the user
	// each day
	private int daily_shares;
	
	// While true, the welcome dialog is shown and blocks other input
	public boolean welcome_dialog;
	
	// Some stuff like earring and noseRing, if true, they apear on screen!
	
	ToiletGame toiletGame;
	MediaGame mediaGame;
	StudyGame studyGame;
	OutdoorsGame outdoorsGame;
	
	/**
	 * One-time rewards: once true, the row no longer pays out, and draw covers it with an overlay.
	 */
	private boolean likedFb, rated;
	
	/**
	 * Kept from the last update for eyeMovement, eyeLids and drawMouth, which take no parameter.
	 * draw therefore uses the delta of the preceding update.
	 */
	private float delta;
	
	// Camera zoomed according to the pet's age for drawing the pet
	OrthographicCamera cam;
	
	Preferences prefs;
	
	AssetLoader assets;
	SpriteBatch batch;
	StatusBars bars;
	
	Communicator com;
	
	String name;
	
	Shop shop;
	
	// A delay was added so that the BackButton and Touch Down doesn't
	// work both in the game and the menu
	public float delay;
	
	/**
	 * The order matters: the helpers are built first, the fields are loaded, then bars.load and
	 * loadRoom fetch the stored bar values and the assets of the stored room.
	 */
	public RenderGame(Communicator com, AssetLoader assets, 
			Preferences prefs) {

		this.prefs = prefs;
		this.com = com;
		this.assets = assets;
		
		// The camera is screen-sized and centred so that at zoom 1 it matches the plain 2D
		// projection; any other zoom scales around the screen centre.
		cam = new OrthographicCamera(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		cam.position.set(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, 0);
	
		
		batch = new SpriteBatch();
		bars = new StatusBars(this, batch, assets);
		toiletGame = new ToiletGame(this, batch, assets);
		mediaGame = new MediaGame(this, batch, assets);
		studyGame = new StudyGame(this, batch, assets);
		outdoorsGame = new OutdoorsGame(this, batch, assets);
		shop = new Shop(this, batch, assets, prefs);
		
		// Sharing stays locked for a day (in minutes) after the daily limit
		// was reached, then the counter is reset
		if(((System.currentTimeMillis()/60000) - prefs.getLong("daily_shares_time")) < 1440){
			// Times are stored in minutes, so 1440 is one day. If the limit was hit at minute
			// 1000, a launch at minute 2000 stays locked at 5. A launch at minute 2500 reads the
			// stored 5 and resets it to 0. A missing key reads as 0, so the gap is large and the
			// else branch runs.
			daily_shares = 5;
		} else {
			daily_shares = prefs.getInteger("daily_shares");
			if(daily_shares == 5) daily_shares = 0;
		}
		
		// Load all info from preferences file
		
		activeRoom = prefs.getInteger("activeRoom");
		// Missing keys fall back to the Preferences defaults, so a first run starts in room 0, at
		// age 0, with 0 coins and no items.
		age = prefs.getInteger("age");
		rated = prefs.getBoolean("rated");
		likedFb = prefs.getBoolean("likedFb");
		name = prefs.getString("name");
		lightsOff = prefs.getBoolean("lightsOff");
		coins = prefs.getInteger("coins");
		glasses = prefs.getInteger("glasses");
		earring = prefs.getBoolean("earring");
		clothes = prefs.getInteger("clothes");
		shoes = prefs.getInteger("shoes");
		noseRing = prefs.getBoolean("noseRing");
		tie = prefs.getInteger("tie");
		
		// The presence of soundOn serves as a first-run check. Both switches then default to on
		// and are flushed so the next launch finds them.
		if(prefs.contains("soundOn")){
			soundOn = prefs.getBoolean("soundOn");
			notifications = prefs.getBoolean("notifications");
		} else {
			soundOn = true;
			notifications = true;
			prefs.putBoolean("soundOn", soundOn);
			prefs.putBoolean("notifications", notifications);
			prefs.flush();
		}
		
		bars.load(prefs);
		loadRoom(activeRoom);
	}

	/**
	 * Each early return below means only one mode handles a frame. Bars and eyes advance only when
	 * the plain room screen is showing.
	 */
	public void update(float delta) {

		// Counts down only while non-negative, so it stops just below zero. The 0.2 set on leaving
		// settings lasts about 12 frames at 60 fps.
		if (delay >= 0) {
			delay -= delta;
		}
		
		this.delta = delta;

		float x = Gdx.input.getX();
		// Input has a top-left origin while the rectangles use bottom-left, so y is flipped once
		// here.
		float y = Gdx.graphics.getHeight() - Gdx.input.getY();
		boolean justTouched = Gdx.input.justTouched();
		
		// Restarts the music on any frame where sound is on and it is not playing. This is also
		// how sound resumes after being switched back on.
		if(soundOn){
			if(!assets.music.isPlaying()){
				assets.music.play();
			}
		}

		// isKeyPressed reports a held key, so this fires on every frame the key is down. The
		// in-game settings assets are used when a minigame is running.
		if (Gdx.input.isKeyPressed(Keys.MENU) || (Gdx.app.getType() == Application.ApplicationType.Desktop && Gdx.input.isKeyPressed(Keys.B))) {
			if (studyGame.active || outdoorsGame.active || mediaGame.active || toiletGame.active){
				assets.loadSettingsInGame();
			} else {
				assets.loadSettings();
			}
			settings = true;
		}
		
		if(settings){
			// Check all x and y check boxes
			if(justTouched){
				
				// The music is paused before the flag flips off. Turning sound back on needs no
				// call here, because the check near the top of update restarts it.
				if(soundRect.contains(x, y)){
					if(soundOn){
						if(assets.music.isPlaying()){
							assets.music.pause();
						}
					}
					soundOn = !soundOn;
					prefs.putBoolean("soundOn", soundOn);
					prefs.flush();
				}
				
				if(notificationsRect.contains(x, y)){
					notifications = !notifications;
					prefs.putBoolean("notifications", notifications);
					prefs.flush();
				}
			}
			
			// && binds tighter than ||, so this is a touch on the back button or a held BACK key.
			// Room assets are reloaded only when no minigame is active, since a running game keeps
			// its own.
			if (justTouched && backShopCoinsRect.contains(x, y) || Gdx.input.isKeyPressed(Input.Keys.BACK)) {
				if(!(studyGame.active || outdoorsGame.active || mediaGame.active || toiletGame.active)){
					loadRoom(activeRoom);
				} 
				settings = false;
				delay = 0.2f;
			}
			
			// Nothing below runs while settings are open, so the bars and eyes are frozen.
			return;
		}
		
		if(welcome_dialog){
			if(justTouched){
				if(welcomeOkRect.contains(x, y)){
					welcome_dialog = false;
				}
			}
			return;
		}
		
		// Minigames are checked in this fixed order and only the first active one is updated.
		if(studyGame.active){
			studyGame.update(delta);
			return;
		}
		
		if(toiletGame.active){
			toiletGame.update(delta);
			return;
		}
		
		if(outdoorsGame.active){
			outdoorsGame.update(delta);
			return;
		}
		
		if(mediaGame.active){
			mediaGame.update(delta);
			return;
		}

		if (shop.active) {
			shop.update(delta);
			return;
		}

		bars.update(delta);
		eyeMovement();

		if (justTouched) {
			if(activeRoom == ROOM_EXTRA_COINS){
				// Each reward is guarded by its flag and saved together with the coins and flushed
				// straight away, so it does not depend on dispose.
				if(!likedFb && fbLikeRect.contains(x, y)){
					com.openURL("http://social.example/virtual-pet-page");
					coins += 200;
					likedFb = true;
					prefs.putInteger("coins", coins);
					prefs.putBoolean("likedFb", likedFb);
					prefs.flush();
				}
				if(!rated && rateAppRect.contains(x, y)){
					com.openURL("market://details?id=com.ixvonor.virtualpet2");
					coins += 200;
					rated = true;
					prefs.putInteger("coins", coins);
					prefs.putBoolean("rated", rated);
					prefs.flush();
				}
				// With the counter at 4, a share raises it to 5 and stores the minute stamp. The
				// guard then blocks until a later launch resets it.
				if(daily_shares < 5 && shareAppRect.contains(x, y)){
					com.shareApp();
					coins += 100;
					daily_shares++;
					prefs.putInteger("daily_shares", daily_shares);
					prefs.putInteger("coins", coins);
					if(daily_shares == 5){
						prefs.putLong("daily_shares_time", System.currentTimeMillis()/60000);
					}
					prefs.flush();
				}
				
				// Returns to the room that was active before the coins room was opened.
				if(backShopCoinsRect.contains(x, y)){
					activeRoom = lastActiveRoom;
					loadRoom(activeRoom);
				}
			}
			
			// Checked in every room, but only four rooms start a game, so the same area does
			// nothing in the bedroom, kitchen or coins room.
			if(playGameRect.contains(x, y)){
				if(activeRoom == ROOM_TOILET){
					// Assets are loaded and the game reset before active is set, so the next
					// update routes straight into a ready game.
					assets.loadToiletGame();
					toiletGame.newGame();
					toiletGame.active = true;
				}
				if(activeRoom == ROOM_STUDY){
					assets.loadStudyGame();
					studyGame.newGame();
					studyGame.active = true;
				}
				if(activeRoom == ROOM_OUTDOORS){
					assets.loadOutdoorsGame();
					outdoorsGame.newGame();
					outdoorsGame.active = true;
				}
				if(activeRoom == ROOM_MEDIA){
					assets.loadMediaGame();
					mediaGame.newGame();
					mediaGame.active = true;
				}
			}
			// The else-if chain switches to at most one room per touch. It runs after the
			// play-button and reward checks for the same touch.
			if(toiletRect.contains(x, y)) {
				assets.loadToilet();
				activeRoom = ROOM_TOILET;
			}
			else if(studyRect.contains(x, y)) {
				assets.loadStudy();
				activeRoom = ROOM_STUDY;
			}
			else if(outdoorsRect.contains(x, y)) {
				assets.loadOutdoors();
				activeRoom = ROOM_OUTDOORS;
			}
			else if(bedRect.contains(x, y)) {
				assets.loadBedroom();
				activeRoom = ROOM_BED;
			}
			else if(mediaRect.contains(x, y)) {
				assets.loadMedia();
				activeRoom = ROOM_MEDIA;
			}
			else if(kitchenRect.contains(x, y)) {
				assets.loadKitchen();
				activeRoom = ROOM_KITCHEN;
			}
			else if(coinsRect.contains(x, y)) {
				assets.loadExtraCoins();
				// A touch here from inside the coins room keeps the room it was entered from.
				if(activeRoom != ROOM_EXTRA_COINS) lastActiveRoom = activeRoom;
				activeRoom = ROOM_EXTRA_COINS;
			}
			else if(shopRect.contains(x, y)) {
				assets.loadShop();
				// The shop leaves activeRoom unchanged. It records the return room unless it was
				// opened from the coins room, where lastActiveRoom already holds the earlier room.
				if(activeRoom != ROOM_EXTRA_COINS) lastActiveRoom = activeRoom;
				shop.active = true;
			}
			
			// Uses the activeRoom after any switch above. The toggle is kept in memory and written
			// by dispose.
			if(activeRoom == ROOM_BED && lightsRect.contains(x, y)) {
				lightsOff = !lightsOff;
			}
		}
	}

	/**
	 * Settings replace the whole frame. Otherwise the room draws in screen space, the pet in
	 * camera space, then the welcome dialog in screen space again.
	 */
	public void draw() {

		// Reset every frame because the pet pass leaves the batch on cam.combined.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());

		if(settings){
			batch.begin();
			// The full-screen background is opaque, so blending is off for it and back on for the
			// sprites drawn over it.
			batch.disableBlending();
			batch.draw(assets.settingsR, 0, 100f*Sy, 480f*Sx, 700f*Sy);
			batch.enableBlending();
			if(soundOn) batch.draw(assets.settings_checkR, 198f*Sx, 591f*Sy, 85f*Sx, 79f*Sy);
			if(notifications) batch.draw(assets.settings_checkR, 198f*Sx, 366f*Sy, 85f*Sx, 79f*Sy);
			batch.end();
		} else {
			batch.begin();
		
			// The font is shrunk for the room labels and restored to Sx,Sy before the batch ends.
			assets.font.setScale(0.6f*Sx, 0.6f*Sy);
			
			switch (activeRoom) {
	
			case ROOM_TOILET:
				batch.disableBlending();
				batch.draw(assets.bk_toiletR, 0, 100f*Sy, 480f*Sx, 700f*Sy);
				batch.enableBlending();
				bars.draw();
				batch.draw(assets.buttonsR, 0, 95f*Sy, 480f*Sx, 705f*Sy);
				// Each room's highlight is placed over that room's own button in the button strip.
				batch.draw(assets.buttonHighlightR, 4.8f*Sx, 571f*Sy, 98f*Sx, 98f*Sy);
				assets.font.drawWrapped(batch, "Bathroom", INFO_BARS_X,
						ROOM_STRING_Y, INFO_BARS_WIDTH, HAlignment.CENTER);
				break;
	
			case ROOM_STUDY:
				batch.disableBlending();
				batch.draw(assets.bk_studyR, 0, 100f*Sy, 480f*Sx, 700f*Sy);
				batch.enableBlending();
				bars.draw();
				batch.draw(assets.buttonsR, 0, 95f*Sy, 480f*Sx, 705f*Sy);
				batch.draw(assets.buttonHighlightR, 4.8f*Sx, 458.2f*Sy, 98f*Sx, 98f*Sy);
				assets.font.drawWrapped(batch, "Study", INFO_BARS_X,
						ROOM_STRING_Y, INFO_BARS_WIDTH, HAlignment.CENTER);
				break;
	
			case ROOM_OUTDOORS:
				batch.disableBlending();
				batch.draw(assets.bk_outdoorsR, 0, 100f*Sy, 480f*Sx, 700f*Sy);
				batch.enableBlending();
				bars.draw();
				batch.draw(assets.buttonsR, 0, 95f*Sy, 480f*Sx, 705f*Sy);
				batch.draw(assets.buttonHighlightR, 4.8f*Sx, 349.5f*Sy, 98f*Sx, 98f*Sy);
				assets.font.drawWrapped(batch, "Outdoors", INFO_BARS_X, ROOM_STRING_Y,
						INFO_BARS_WIDTH, HAlignment.CENTER);
				break;
			case ROOM_BED:
				if (lightsOff) {
					// The 0.7 tint dims the background, bars and switch. It is reset to white
					// before the button strip so the buttons stay bright.
					batch.setColor(0.7f, 0.7f, 0.7f, 1f);
				}
				batch.disableBlending();
				batch.draw(assets.bk_bedroomR, 0, 100f*Sy, 480f*Sx, 700f*Sy);
				batch.enableBlending();
				bars.draw();
				if (lightsOff) {
					batch.setColor(0.7f, 0.7f, 0.7f, 1f);
					batch.draw(assets.lightsOffR, 266f*Sx, 545f*Sy, 125f*Sx, 149f*Sy);
				} else {
					batch.draw(assets.lightsOnR, 266f*Sx, 545f*Sy, 125f*Sx, 149f*Sy);
				}
				batch.setColor(1f, 1f, 1f, 1f);
				batch.draw(assets.buttonsR, 0, 95f*Sy, 480f*Sx, 705f*Sy);
				batch.draw(assets.buttonHighlightR, 379f*Sx, 571.1f*Sy, 98f*Sx, 98f*Sy);
				assets.font.drawWrapped(batch, "Bedroom", INFO_BARS_X, ROOM_STRING_Y,
						INFO_BARS_WIDTH, HAlignment.CENTER);
				break;
	
			case ROOM_MEDIA:
				batch.disableBlending();
				batch.draw(assets.bk_mediaR, 0, 100f*Sy, 480f*Sx, 700f*Sy);
				batch.enableBlending();
				bars.draw();
				batch.draw(assets.buttonsR, 0, 95f*Sy, 480f*Sx, 705f*Sy);
				batch.draw(assets.buttonHighlightR, 379f*Sx, 458.1f*Sy, 98f*Sx, 98f*Sy);
				assets.font.drawWrapped(batch, "Media Room", INFO_BARS_X, ROOM_STRING_Y,
						INFO_BARS_WIDTH, HAlignment.CENTER);
				break;
	
			case ROOM_KITCHEN:
				batch.disableBlending();
				batch.draw(assets.bk_kitchenR, 0, 100f*Sy, 480f*Sx, 700f*Sy);
				batch.enableBlending();
				bars.draw();
				batch.draw(assets.buttonsR, 0, 95f*Sy, 480f*Sx, 705f*Sy);
				batch.draw(assets.buttonHighlightR, 379f*Sx, 349.6f*Sy, 98f*Sx, 98f*Sy);
				assets.font.drawWrapped(batch, "Kitchen", INFO_BARS_X, ROOM_STRING_Y,
						INFO_BARS_WIDTH, HAlignment.CENTER);
				break;
			
			case ROOM_EXTRA_COINS:
				batch.disableBlending();
				batch.draw(assets.extra_coinsR, 0, 100f*Sy, 480f*Sx, 700f*Sy);
				batch.enableBlending();
				// The overlays line up with the three reward rows and mark those already claimed
				// or used up for the day.
				if(likedFb) batch.draw(assets.extra_coins_overlayR, 24.3f*Sx, 547.8f*Sy, 434f*Sx, 135f*Sy);
				if(rated) batch.draw(assets.extra_coins_overlayR, 24.3f*Sx, 382.8f*Sy, 434f*Sx, 135f*Sy);
				if(daily_shares == 5) batch.draw(assets.extra_coins_overlayR, 24.3f*Sx, 217.9f*Sy, 434f*Sx, 135f*Sy);
				break;
			
			default:
				break;
			}
			
			// If not in shop or in the extra coins room
			if(activeRoom != ROOM_SHOP && activeRoom != ROOM_EXTRA_COINS){
				// Coins and name are drawn beneath the room title at reference y 201 and 166.
				assets.font.drawWrapped(batch,
						Integer.toString(coins), INFO_BARS_X, 201f*Sy,
						INFO_BARS_WIDTH, HAlignment.CENTER);
				assets.font.drawWrapped(batch, name, INFO_BARS_X, 166f*Sy,
						INFO_BARS_WIDTH, HAlignment.CENTER);
				// Draw the age of the pet
				
				assets.font2.setScale(0.85f*Sx, 0.85f*Sy);
				// The age label is drawn at half alpha. The welcome dialog sets font2 back to
				// opaque before its own text.
				assets.font2.setColor(1f,1f,1f,0.5f);
				// Ages outside 0 to 3 draw no label.
				if (age == AGE_BABY)
					assets.font2.drawWrapped(batch, "Baby", INFO_BARS_X, 130f*Sy,
							INFO_BARS_WIDTH, HAlignment.CENTER);
				if (age == AGE_TEEN)
					assets.font2.drawWrapped(batch, "Teenager", INFO_BARS_X, 130f*Sy,
							INFO_BARS_WIDTH, HAlignment.CENTER);
				if (age == AGE_ADULT)
					assets.font2.drawWrapped(batch, "Adult", INFO_BARS_X, 130f*Sy,
							INFO_BARS_WIDTH, HAlignment.CENTER);
				if (age == AGE_OLD)
					assets.font2.drawWrapped(batch, "Senior", INFO_BARS_X, 130f*Sy,
							INFO_BARS_WIDTH, HAlignment.CENTER);
			}
			assets.font.setScale(Sx, Sy);
			batch.end();
	
			// With the camera centred, zoom 1.6 shows a 229-pixel-wide body at about 229/1.6 ≈ 143
			// pixels. An age outside 0 to 3 keeps the previous zoom.
			switch (age) {
			case AGE_BABY:
				cam.zoom = 1.6f;
				break;
			case AGE_TEEN:
				cam.zoom = 1.4f;
				break;
			case AGE_ADULT:
				cam.zoom = 1.2f;
				break;
			case AGE_OLD:
				cam.zoom = 1f;
				break;
			}
			
			cam.update();
			
			// The pet and welcome dialog are skipped on the coins and shop screens.
			if(activeRoom != ROOM_EXTRA_COINS && activeRoom != ROOM_SHOP){
			
				batch.setProjectionMatrix(cam.combined);
				batch.begin();
				if(activeRoom == ROOM_BED && lightsOff) batch.setColor(0.7f, 0.7f, 0.7f, 1f);
				// Draw order sets the layering: body, eyes, mouth, lids, then items, so lids cover
				// eyes and glasses cover lids.
				batch.draw(assets.bodyR, 127f*Sx, 240f*Sy,  229f*Sx, 260f*Sy);
				// The tint is reset, then set again for the dark bedroom so the eyes match the
				// body.
				batch.setColor(1f,1f,1f,1f);
				if(activeRoom == ROOM_BED && lightsOff) batch.setColor(0.7f, 0.7f, 0.7f, 1f);
				batch.draw(assets.eyeR, left_eye.x, left_eye.y, 26f*Sx, 26f*Sy);
				batch.draw(assets.eyeR, right_eye.x, right_eye.y, 26f*Sx, 26f*Sy);
		
				drawMouth();
				
				eyeLids();
				
				drawGoggles();
				drawClothes();
				drawAccessories();
				drawShoes();
				batch.setColor(1f, 1f, 1f, 1f);
				batch.end();
		
				batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(),
						Gdx.graphics.getHeight());
				batch.begin();
				
				// Drawn after the pet in screen space so the dialog covers it.
				if(welcome_dialog){
					batch.draw(assets.bigDialogR, 13f*Sx, 200f*Sy, 456f*Sx, 455f*Sy);
					batch.draw(assets.okButtonR, 160f*Sx, 240f*Sy, 170f*Sx, 53f*Sy);
					
					assets.font2.setColor(1f,1f,1f,1f);
					assets.font2.setScale(0.8f*Sx, 0.8f*Sy);
					assets.font2.drawWrapped(batch, "Hi and welcome to My Virtual Pet Care 2. Congratulations to your new born pet, "
										+name+"!\nIn the different rooms you can tend to your pet's needs and play fun games, earn coins in order to buy new items to your pet.\nHave fun!", 35f*Sx, 624f*Sy, 412f*Sx, HAlignment.CENTER);
				}
				
				batch.end();
			}
		}
	}

	public void drawGoggles() {
		
		// Must be called between batch.begin and end while the camera projection is active. Values
		// 0 or above 4 draw nothing.
		if (glasses == 1)
			batch.draw(assets.goldGlassesR, 196f*Sx, 422f*Sy, 92f*Sx, 51f*Sy);
		else if (glasses == 2)
			batch.draw(assets.fancyGlassesR, 172f*Sx, 422f*Sy, 140f*Sx, 51f*Sy);
		else if (glasses == 3)
			batch.draw(assets.glassesR, 183f*Sx, 414f*Sy, 121f*Sx, 68f*Sy);
		else if (glasses == 4)
			batch.draw(assets.ninjaGlassesR, 191f*Sx, 425f*Sy, 100f*Sx, 46f*Sy);
	}
	
	public void drawClothes(){
		// Same contract as drawGoggles: the shirt for indexes 1 to 4, nothing otherwise.
		if (clothes == 1)
			batch.draw(assets.pinkShirtR, 131f*Sx, 259f*Sy, 221f*Sx, 85f*Sy);
		else if(clothes == 2)
			batch.draw(assets.orangeShirtR, 131f*Sx, 259f*Sy, 221f*Sx, 85f*Sy);
		else if(clothes == 3)
			batch.draw(assets.greenShirtR, 131f*Sx, 259f*Sy, 221f*Sx, 85f*Sy);
		else if(clothes == 4)
			batch.draw(assets.redShirtR, 131f*Sx, 259f*Sy, 221f*Sx, 85f*Sy);
	}
	
	/**
	 * The three item slots are independent, so a nose ring, a tie and an earring can all show at
	 * once.
	 */
	public void drawAccessories(){
		if (noseRing)
			batch.draw(assets.noseRingR, 220f*Sx, 364f*Sy, 45f*Sx, 22f*Sy);
		
		if (tie == 1)
			batch.draw(assets.tieRedR, 227f*Sx, 271f*Sy, 27f*Sx, 44f*Sy);
		else if(tie == 2)
			batch.draw(assets.tieBlackR, 227f*Sx, 271f*Sy, 27f*Sx, 44f*Sy);
		
		if (earring)
			batch.draw(assets.earringR, 267f*Sx, 475f*Sy, 17f*Sx, 17f*Sy);
	}
	
	/**
	 * Boots for indexes 1 to 4, drawn over the lower body.
	 */
	public void drawShoes(){
		if (shoes == 1)
			batch.draw(assets.pinkBootsR, 155f*Sx, 251f*Sy, 171f*Sx, 35f*Sy);
		else if(shoes == 2)
			batch.draw(assets.greenBootsR, 155f*Sx, 251f*Sy, 171f*Sx, 35f*Sy);
		else if(shoes == 3)
			batch.draw(assets.brownBootsR, 155f*Sx, 251f*Sy, 171f*Sx, 35f*Sy);
		else if(shoes == 4)
			batch.draw(assets.redBootsR, 155f*Sx, 251f*Sy, 171f*Sx, 35f*Sy);
	}

	/**
	 * Writes the current state into prefs and lets the bars save theirs. Rewards and the settings
	 * toggles were already stored when they changed.
	 */
	public void dispose() {

		prefs.putInteger("activeRoom", activeRoom);
		prefs.putBoolean("lightsOff", lightsOff);
		prefs.putInteger("coins", coins);
		prefs.putBoolean("soundOn", soundOn);
		prefs.putInteger("glasses", glasses);
		prefs.putInteger("clothes", clothes);
		prefs.putInteger("shoes", shoes);
		prefs.putInteger("tie", tie);
		prefs.putBoolean("noseRing", noseRing);
		prefs.putBoolean("earring", earring);
		bars.save();
	}
	
	/**
	 * Every eye_cd seconds (1.5 to 4.5) it picks a random point within 4 reference units of the
	 * left eye's rest spot, with the right target 35 units further right. Each call then moves
	 * both eyes 5% of the remaining distance.
	 */
	public void eyeMovement() {
		
		eye_t += delta;
		
		if (eye_t > eye_cd) {
			
			eye_t = 0f;
			eye_cd = 1.5f + gen.nextFloat()*3f;
			float x = 213f*Sx;
			float y = 434*Sy;
			// The angle is a whole degree and the radius is uniform in [0,4). For example, d = 90
			// and r = 2 moves the target 2 units straight up.
			int d = gen.nextInt(360);
			float r = gen.nextFloat() * 4f;
			x += Math.cos(Math.toRadians(d)) * r*Sx;
			y += Math.sin(Math.toRadians(d)) * r*Sy;
			target_eye.set(x, y);
			target_eye_right.set(target_eye.x + 35f*Sx, target_eye.y);
		}
		
		left_eye.lerp(target_eye, 0.05f);
		right_eye.lerp(target_eye_right, 0.05f);
	}

	/**
	 * In the dark bedroom the lids stay shut and the blink timer pauses. Otherwise low happiness
	 * or the toilet animation draws sleepy lids, with the lower lid added when energy is below
	 * 0.2.
	 */
	public void eyeLids() {
		
		if (activeRoom == ROOM_BED && lightsOff) {
			batch.draw(assets.eyeLidR, 205.7f*Sx, 428f*Sy, 73f*Sx, 38f*Sy);
			return;
		}

		lid_t += delta;
		
		if(bars.happiness < 3f 
				|| (activeRoom == ROOM_TOILET && bars.animation_active)){
			batch.draw(assets.eyeLidSleepyR, 206.4f*Sx, 455.2f*Sy, 73f*Sx, 13f*Sy);
			if(bars.energy < 0.2 || (activeRoom == ROOM_TOILET && bars.animation_active))
				batch.draw(assets.eyeLidSleepyDownR, 206.4f*Sx, 428f*Sy, 73f*Sx, 13f*Sy);
		}
		
		// Blink
		if (lid_t > lid_cd-0.22f) {
			// The lid closes for the last 0.22 s of each interval. With lid_cd = 3.0 it shows from
			// lid_t 2.78 to 3.0. Since lid_cd starts at 0, the first call blinks once and draws a
			// real interval.
			batch.draw(assets.eyeLidR, 205.7f*Sx, 428f*Sy, 73f*Sx, 38f*Sy);
		}

		// Resets the tint, so the items drawn after this are at full brightness even in the dark
		// bedroom.
		batch.setColor(1f, 1f, 1f, 1f);
		
		if (lid_t > lid_cd) {
			lid_t = 0f;
			lid_cd = 1.4f + gen.nextFloat() * 4f;
		}
	}
	
	/**
	 * Eating plays in the kitchen at one third of real time. Otherwise happiness picks the face: 3
	 * or more happy, 2 to under 3 indifferent, above 1 to under 2 sad, and 1 or less super sad.
	 */
	public void drawMouth() {
		if (activeRoom == ROOM_KITCHEN
				&& bars.animation_active) {

			anim_t += delta/3f;
			
			TextureRegion t = assets.eatingA.getKeyFrame(anim_t);
			batch.draw(t, 203f*Sx, 310f*Sy, 76.8f*Sx, 60f*Sy);
		} else if (activeRoom == ROOM_TOILET
				&& bars.animation_active){
			
			batch.draw(assets.super_happyR, 189f*Sx, 330f*Sy,104f*Sx,46f*Sy);
			batch.draw(assets.eyebrow_happyR, 203f*Sx, 458f*Sy,77f*Sx,19f*Sy);
			
		} else {
			if (bars.happiness >= 3f) {
				batch.draw(assets.happyR, 189f*Sx, 327f*Sy,104f*Sx,34f*Sy);
				batch.draw(assets.eyebrow_happyR, 203f*Sx, 458f*Sy,77f*Sx,19f*Sy);
			} else if (bars.happiness < 3f && bars.happiness >= 2){
				batch.draw(assets.indifferentR, 189f*Sx, 324f*Sy,104f*Sx,34f*Sy);
				batch.draw(assets.eyebrow_indifferentR, 203f*Sx, 460f*Sy,77f*Sx,19f*Sy);
			} else if (bars.happiness < 2 && bars.happiness > 1){
				batch.draw(assets.sadR, 189f*Sx, 324f*Sy,104f*Sx,30f*Sy);
				batch.draw(assets.eyebrow_sadR, 203f*Sx, 461f*Sy,77f*Sx,19f*Sy);
			} else {
				batch.draw(assets.super_sadR, 189f*Sx, 321f*Sy,104f*Sx,30f*Sy);
				batch.draw(assets.eyebrow_sadR, 203f*Sx, 461f*Sy,77f*Sx,19f*Sy);
			}
		}
	}
	
	/**
	 * Loads the assets for a ROOM_ constant. Any other value loads nothing.
	 */
	public void loadRoom(int room){
		switch(room){
		case ROOM_TOILET: assets.loadToilet(); break;
		case ROOM_STUDY: assets.loadStudy(); break;
		case ROOM_OUTDOORS: assets.loadOutdoors(); break;
		case ROOM_BED: assets.loadBedroom(); break;
		case ROOM_MEDIA: assets.loadMedia(); break;
		case ROOM_KITCHEN: assets.loadKitchen(); break;
		case ROOM_EXTRA_COINS: assets.loadExtraCoins(); break;
		case ROOM_SHOP: assets.loadShop(); break;
		}
	}
}
