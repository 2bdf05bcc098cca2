/*
 * Loads the game's art, fonts and sounds in two tiers. Shared assets (the button, dialog and
 * shop-item sheets, two fonts, music and three sounds) are queued on an AssetManager in the
 * constructor. update() then loads them a step at a time while drawing a splash image, and once
 * loading ends it cuts regions from the sheets and sets done. Per-room art is loaded synchronously
 * by the load methods. Every one of them except loadSettingsInGame first disposes each texture in
 * activeTextures, so sheets from earlier rooms do not pile up. The fields are package-visible so
 * callers read regions directly after the matching load call.
 */
package com.ixvonor.virtualpet2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class AssetLoader {

	
	/**
	 * Textures owned by the room currently shown. Room loads dispose and clear them, then add
	 * their own. Manager-loaded sheets are never put here, so they survive room changes.
	 */
	ArrayList<Texture> activeTextures = new ArrayList<Texture>();

	/**
	 * The button, dialog, shop-item and two font sheets come from the manager and live until
	 * dispose(); the others are created by room loads and tracked in activeTextures.
	 */
	Texture buttonsT, dialogsT, shop_itemsT, fontT,
	font2T, mapT, eatingT, settingsT, bk_bedroom,
	bk_kitchen, bk_toilet, bk_media, extra_coinsT,
	bk_outdoors, bk_study, shopT, fontStudyT, studyGameT,
	shop_gogglesT, shop_shoesT, shop_clothesT,
	shop_accessoriesT, mediaGameT, mediaFontT,
	outdoorsGameT, toiletGameT;
	
	/**
	 * A region only points into its texture, so a room's regions stop being drawable once the next
	 * room load disposes that texture.
	 */
	TextureRegion buttonsR, eyeLidR, eyeR, statusR, statusTopR,
	statusBottomR, buttonHighlightR, bodyR, gameDialogR, bigDialogR,
	yesButtonR, noButtonR, leaveButtonR, playAgainButtonR, startButtonR, happyR,
	sadR, super_happyR, indifferentR, super_sadR, eyebrow_sadR,
	eyebrow_indifferentR, eyebrow_happyR, eyeLidSleepyR, eyeLidSleepyDownR, eyeOutlineR,
	glassesR, fancyGlassesR, ninjaGlassesR, goldGlassesR, redShirtR,
	orangeShirtR, greenShirtR, pinkShirtR, pinkBootsR, greenBootsR,
	brownBootsR, redBootsR, noseRingR, tieRedR, tieBlackR, earringR,
	age_barR, age_bar_leftR, age_bar_rightR, checkR, coinR, waterDropR,
	settingsR, bk_bedroomR, bk_kitchenR, bk_toiletR, bk_mediaR,
	settings_checkR, lightsOnR, lightsOffR,
	eatingR[], bk_outdoorsR, bk_studyR,
	extra_coinsR, extra_coins_overlayR, extra_coins_notGoogleOverlayR, okButtonR,
	shop_gogglesR, shop_shoesR, shop_clothesR, shop_accessoriesR, insert_coinR,
	shopR, toiletGameR, toiletGame_OverlayR, toiletGame_playerR,
	toiletGame_cloudR, toiletGame_groundR, toiletGame_platformR,
	toiletGame_homeR, toiletGame_coinR, toiletGame_crackedR;
	
	TextureRegion studyGameR, fontStudyR;
	
	TextureRegion mediaGameR, mediaGame_cannonR,
	mediaGame_ballR[];
	
	TextureRegion outdoorsGameR, outdoorsGame_playerR,
	outdoorsGame_cloudR, outdoorsGame_platformR, outdoorsGame_coinR;
	
	TextureRegion[] social_talk;

	BitmapFont font, font2, fontStudy, mediaFont;
	
	Music music;
	
	Sound coin, jump, move1, eat1, combo, chain;

	TextureRegion loadingScreenR;

	SpriteBatch batch;

	Texture loadingScreenT;

	Animation eatingA;

	/**
	 * Set once every queued asset is loaded and its regions and fonts exist.
	 */
	public boolean done;
	
	TextureRegion[] kitchenGame_cards;
	
	/**
	 * Owns the shared assets; textures created with new Texture here are not tracked by it.
	 */
	public AssetManager manager;

	/**
	 * Creates the splash batch and texture immediately and only queues the shared assets; nothing
	 * queued is usable until update() reports completion.
	 */
	public AssetLoader() {
		batch = new SpriteBatch();

		// Loaded directly rather than through the manager so it can be drawn on the very first
		// update(), before any queued asset has loaded.
		loadingScreenT = new Texture(Gdx.files.internal("loadingscreen.png"));
		loadingScreenT.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		

		loadingScreenR = new TextureRegion(loadingScreenT, 0, 0, 480, 800);

		manager = new AssetManager();

		// One parameter object is shared by all queued textures, giving them the same linear min
		// and mag filtering as the synchronously loaded textures.
		TextureParameter param = new TextureParameter();
		param.minFilter = TextureFilter.Linear;
		param.magFilter = TextureFilter.Linear;
		
		manager.load("font.png", Texture.class, param);
		manager.load("font2.png", Texture.class, param);
		manager.load("buttons.png", Texture.class, param);
		manager.load("shop_items.png", Texture.class, param);
		manager.load("dialogs.png", Texture.class, param);
		// Audio is queued without parameters; the Music and Sound objects are fetched later in
		// createTextureRegions.
		manager.load("music.ogg", Music.class);
		manager.load("eat1.ogg", Sound.class);
		manager.load("coin.ogg", Sound.class);
		manager.load("jump.ogg", Sound.class);

	}

	/**
	 * Meant to be called every frame during startup: advances loading, draws the splash, and
	 * finishes setup once the queue is empty.
	 */
	public void update() {
		manager.update();

		renderLoadingScreen();

		// This call advances loading again and returns true only when every queued asset is
		// loaded. createTextureRegions must wait for that, because manager.get throws for assets
		// still pending.
		if (manager.update()) {
			createTextureRegions();
			done = true;
			// After this the batch and splash texture are disposed, so update() relies on not
			// being called again once done is true.
			disposeLoading();
		}
	}

	/**
	 * Stretches the 480 by 800 splash to the whole window without keeping its aspect ratio. On a
	 * 1080 by 1920 window, for example, x is scaled by 2.25 and y by 2.4.
	 */
	public void renderLoadingScreen() {
		batch.begin();
		batch.draw(loadingScreenR, 0, 0, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		batch.end();
	}
	
	public void loadBedroom(){
		// Disposing before clearing frees the previous room's textures. Clearing afterwards keeps
		// disposed textures out of the list, so the next load does not dispose them a second time.
		for (Texture t: activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		bk_bedroom = new Texture(Gdx.files.internal("bk_bedroom.png"));
		bk_bedroom.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(bk_bedroom);
		
		// Room sheets keep the background in the top 700 rows and extra sprites below it.
		bk_bedroomR = new TextureRegion(bk_bedroom, 0, 0, 480, 700);
		
		// The two light-switch sprites sit side by side in the strip starting at row 701, each 125
		// by 149.
		lightsOnR = new TextureRegion(bk_bedroom, 3, 701, 125, 149);
		lightsOffR = new TextureRegion(bk_bedroom, 160, 701, 125, 149);
	}

	public void loadToilet(){
		for (Texture t: activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		bk_toilet = new Texture(Gdx.files.internal("bk_toilet.png"));
		bk_toilet.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(bk_toilet);
		
		bk_toiletR = new TextureRegion(bk_toilet, 0, 0, 480, 700);
	}
	
	public void loadMedia(){
		for (Texture t: activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		bk_media = new Texture(Gdx.files.internal("bk_media.png"));
		bk_media.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(bk_media);

		bk_mediaR = new TextureRegion(bk_media, 0, 0, 480, 700);
	}
	
	/**
	 * Appends the settings sheet without disposing anything, so the current room's textures stay
	 * loaded too. All of them are freed together by the next room load that disposes.
	 */
	public void loadSettingsInGame(){
		settingsT = new Texture(Gdx.files.internal("settings.png"));
		settingsT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(settingsT);
		
		settingsR = new TextureRegion(settingsT, 0, 0, 480, 700);
		
		settings_checkR = new TextureRegion(settingsT, 9, 710, 85, 79);
	}
	
	/**
	 * Same regions as loadSettingsInGame, but this version first replaces every active texture.
	 */
	public void loadSettings(){
		for (Texture t: activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		settingsT = new Texture(Gdx.files.internal("settings.png"));
		settingsT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(settingsT);
		
		settingsR = new TextureRegion(settingsT, 0, 0, 480, 700);
		
		settings_checkR = new TextureRegion(settingsT, 9, 710, 85, 79);
	}
	
	/**
	 * Loads two sheets, the background and the eating frames, and tracks both so the next room
	 * load frees them.
	 */
	public void loadKitchen(){
		for (Texture t: activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		bk_kitchen = new Texture(Gdx.files.internal("bk_kitchen.png"));
		bk_kitchen.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		eatingT = new Texture(Gdx.files.internal("eating.png"));
		eatingT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(bk_kitchen);
		activeTextures.add(eatingT);
		
		bk_kitchenR = new TextureRegion(bk_kitchen, 0, 0, 480, 700);
		
		// the sheet holds 10 frames: two full rows of 4, then 2 in the last row
		TextureRegion[][] tmp = TextureRegion.split(eatingT, 128, 100);
		// Walks the 128 by 100 grid row by row. Rows 0 and 1 fill indices 0 to 7, and row 2 stops
		// at x == 2 after indices 8 and 9, which fills the 10-slot array exactly. tmp needs at
		// least three rows, so the sheet must be at least 300 pixels tall.
		int x = 0, y = 0, index = 0;
		eatingR = new TextureRegion[10];
		for (y = 0; y < 3; y++){
			for (x = 0; x < 4; x++){
				if (x == 2 && y == 2) break;
				eatingR[index++] = tmp[y][x];
			}
		}
		// Each frame lasts 0.02 seconds, so one pass over the 10 frames takes 0.2 seconds.
		// Ping-pong mode then plays them backwards before repeating.
		eatingA = new Animation(0.02f, eatingR);
		eatingA.setPlayMode(Animation.LOOP_PINGPONG);
	}
	
	public void loadOutdoors(){
		for (Texture t: activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		bk_outdoors = new Texture(Gdx.files.internal("bk_outdoors.png"));
		bk_outdoors.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(bk_outdoors);
		
		bk_outdoorsR = new TextureRegion(bk_outdoors, 0, 0, 480, 700);
	}
	
	public void loadStudy(){
		for (Texture t: activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		bk_study = new Texture(Gdx.files.internal("bk_study.png"));
		bk_study.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(bk_study);
		
		bk_studyR = new TextureRegion(bk_study, 0, 0, 480, 700);
	}
	
	/**
	 * Besides the 700-row background, the sheet holds two overlay panels below it, at rows 705 and
	 * 846.
	 */
	public void loadExtraCoins(){
		for (Texture t: activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		extra_coinsT = new Texture(Gdx.files.internal("extra_coins.png"));
		extra_coinsT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		activeTextures.add(extra_coinsT);
		
		extra_coinsR = new TextureRegion(extra_coinsT, 0, 0, 480, 700);
		extra_coins_overlayR = new TextureRegion(extra_coinsT, 4, 705, 434, 135);
		extra_coins_notGoogleOverlayR = new TextureRegion(extra_coinsT, 11, 846, 450, 145);
	}
	
	public void loadShop(){
		for (Texture t: activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		shopT = new Texture(Gdx.files.internal("shop.png"));
		shopT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(shopT);
		
		shopR = new TextureRegion(shopT, 0, 0, 480, 700);
	}
	
	/**
	 * The study font's glyph page is a 512 by 512 region of fontStudy.png, and fontStudy.fnt gives
	 * the glyph positions inside it.
	 */
	public void loadStudyGame(){
		for (Texture t: activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		studyGameT = new Texture(Gdx.files.internal("studyGame.png"));
		fontStudyT = new Texture(Gdx.files.internal("fontStudy.png"));
		fontStudyT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		studyGameT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		activeTextures.add(studyGameT);
		activeTextures.add(fontStudyT);
		
		studyGameR = new TextureRegion(studyGameT, 0, 0, 480, 700);
		TextureRegion fontStudyR = new TextureRegion(fontStudyT, 0, 0, 512, 512);
		fontStudy = new BitmapFont(Gdx.files.internal("fontStudy.fnt"), fontStudyR, false);
	}
	
	/**
	 * Frees only the font object; fontStudyT stays in activeTextures until the next room load
	 * disposes it.
	 */
	public void disposeStudyGame(){
		fontStudy.dispose();
	}
	
	public void loadMediaGame(){
		for (Texture t: activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		mediaGameT = new Texture(Gdx.files.internal("mediaGame.png"));
		mediaGameT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		activeTextures.add(mediaGameT);
		
		mediaGameR = new TextureRegion(mediaGameT, 0, 0, 480, 700);
		// The cannon sits at x 233, to the right of the ball grid.
		mediaGame_cannonR = new TextureRegion(mediaGameT, 233, 924, 64, 81);
		// Six 50 by 50 balls in two rows of three, with columns 70 pixels apart (x 9, 79, 149) and
		// rows 60 pixels apart (y 905, 965).
		mediaGame_ballR = new TextureRegion[6];
		mediaGame_ballR[0] = new TextureRegion(mediaGameT, 9, 905, 50, 50);
		mediaGame_ballR[1] = new TextureRegion(mediaGameT, 79, 905, 50, 50);
		mediaGame_ballR[2] = new TextureRegion(mediaGameT, 149, 905, 50, 50);
		mediaGame_ballR[3] = new TextureRegion(mediaGameT, 9, 965, 50, 50);
		mediaGame_ballR[4] = new TextureRegion(mediaGameT, 79, 965, 50, 50);
		mediaGame_ballR[5] = new TextureRegion(mediaGameT, 149, 965, 50, 50);
		
		// The font's glyph page is freed with the room's textures by the next room load.
		mediaFontT = new Texture(Gdx.files.internal("mediaFont.png"));
		mediaFontT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(mediaFontT);
		
		TextureRegion mediaFontR = new TextureRegion(mediaFontT, 0, 0, 512, 512);
		mediaFont = new BitmapFont(Gdx.files.internal("mediaFont.fnt"), mediaFontR, false);
		
		// These sounds bypass the manager, so disposeMediaGame is the only place they are
		// released. Calling it before loadMediaGame would hit null fields.
		combo = Gdx.audio.newSound(Gdx.files.internal("combo.ogg"));
		chain = Gdx.audio.newSound(Gdx.files.internal("chain.ogg"));
		
	}
	
	public void disposeMediaGame(){
		combo.dispose();
		chain.dispose();
		mediaFont.dispose();
	}
	
	public void loadOutdoorsGame(){
		for (Texture t: activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		outdoorsGameT = new Texture(Gdx.files.internal("outdoorsGame.png"));
		outdoorsGameT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		activeTextures.add(outdoorsGameT);
		
		// This background uses the full 800 rows, unlike the 700-row room backgrounds.
		outdoorsGameR = new TextureRegion(outdoorsGameT, 0, 0, 480, 800);
		outdoorsGame_playerR = new TextureRegion(outdoorsGameT, 381, 811, 96, 124);
		outdoorsGame_cloudR = new TextureRegion(outdoorsGameT, 198, 819, 153, 97);
		outdoorsGame_platformR = new TextureRegion(outdoorsGameT, 10, 949, 484, 57);
		outdoorsGame_coinR = new TextureRegion(outdoorsGameT, 88, 854, 74, 73);
	}
	
	public void loadToiletGame(){
		for (Texture t: activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		toiletGameT = new Texture(Gdx.files.internal("toiletGame.png"));
		toiletGameT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		activeTextures.add(toiletGameT);
		
		// A 500-row background plus a separate 480 by 100 overlay strip starting at row 534.
		toiletGameR = new TextureRegion(toiletGameT, 0, 0, 480, 500);
		toiletGame_OverlayR = new TextureRegion(toiletGameT, 0, 534, 480, 100);
		toiletGame_playerR = new TextureRegion(toiletGameT, 392, 811, 95, 123);
		toiletGame_cloudR = new TextureRegion(toiletGameT, 196, 821, 153, 97);
		toiletGame_groundR = new TextureRegion(toiletGameT, 10, 940, 484, 74);
		// The intact and cracked platforms share the same 147 by 52 size.
		toiletGame_platformR = new TextureRegion(toiletGameT, 15, 722, 147, 52);
		toiletGame_crackedR = new TextureRegion(toiletGameT, 15, 788, 147, 52);
		toiletGame_homeR = new TextureRegion(toiletGameT, 365, 713, 93, 92);
		toiletGame_coinR = new TextureRegion(toiletGameT, 192, 725, 74, 73);
	}
	
	/**
	 * The four shop category loads share the single-sheet pattern: dispose the room, then cut a
	 * 480 by 700 background.
	 */
	public void loadShopGoggles(){
		for (Texture t: activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		shop_gogglesT = new Texture(Gdx.files.internal("shop_goggles.png"));
		shop_gogglesT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		activeTextures.add(shop_gogglesT);
		
		shop_gogglesR = new TextureRegion(shop_gogglesT, 0, 0, 480, 700);
	}
	
	public void loadShopShoes(){
		for (Texture t: activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		shop_shoesT = new Texture(Gdx.files.internal("shop_shoes.png"));
		shop_shoesT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		activeTextures.add(shop_shoesT);
		
		shop_shoesR = new TextureRegion(shop_shoesT, 0, 0, 480, 700);
	}
	
	public void loadShopClothes(){
		for (Texture t: activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		shop_clothesT = new Texture(Gdx.files.internal("shop_clothes.png"));
		shop_clothesT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		activeTextures.add(shop_clothesT);
		
		shop_clothesR = new TextureRegion(shop_clothesT, 0, 0, 480, 700);
	}
	
	public void loadShopAccessories(){
		for (Texture t: activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		shop_accessoriesT = new Texture(Gdx.files.internal("shop_accessories.png"));
		shop_accessoriesT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		activeTextures.add(shop_accessoriesT);
		
		shop_accessoriesR = new TextureRegion(shop_accessoriesT, 0, 0, 480, 700);
	}
	
	/**
	 * Must run only after the manager has finished loading, since each get call below requires its
	 * asset to be loaded already.
	 */
	public void createTextureRegions() {
		// Fetch the loaded textures and cut texture regions out of them.
		buttonsT = manager.get("buttons.png", Texture.class);
		buttonsR = new TextureRegion(buttonsT, 0, 0, 480, 705);
		// Eye, lid and eyebrow pieces share a column starting near x 248. Each group of variants
		// keeps one width (73 for lids, 77 for eyebrows, 104 for mouths), so they can replace one
		// another at the same position.
		eyeR = new TextureRegion(buttonsT, 248, 996, 26, 26);
		eyeLidR = new TextureRegion(buttonsT, 251, 842, 73, 38);
		eyeLidSleepyR = new TextureRegion(buttonsT, 251, 904, 73, 13);
		eyeLidSleepyDownR = new TextureRegion(buttonsT, 251, 887, 73, 13);
		bodyR = new TextureRegion(buttonsT, 1, 764, 229, 260);
		buttonHighlightR = new TextureRegion(buttonsT, 402, 728, 98, 98);
		statusBottomR = new TextureRegion(buttonsT, 266, 805, 95, 17);
		statusR = new TextureRegion(buttonsT, 266, 737, 95, 63);
		statusTopR = new TextureRegion(buttonsT, 266, 713, 95, 17);
		happyR = new TextureRegion(buttonsT, 339, 904, 104, 34);
		sadR = new TextureRegion(buttonsT, 339, 872, 104, 30);
		super_happyR = new TextureRegion(buttonsT, 337, 976, 104, 46);
		indifferentR = new TextureRegion(buttonsT, 338, 940, 104, 34);
		super_sadR = new TextureRegion(buttonsT, 339, 842, 104, 30);
		eyebrow_happyR = new TextureRegion(buttonsT, 248, 968, 77, 19);
		eyebrow_indifferentR = new TextureRegion(buttonsT, 248, 943, 77, 19);
		eyebrow_sadR = new TextureRegion(buttonsT, 248, 922, 77, 19);

		dialogsT = manager.get("dialogs.png", Texture.class);
		// Two dialog panels 456 wide are stacked at the top. The six 170 by 53 buttons below form
		// two columns (x 22 and 223) across three rows (y 787, 860, 934).
		gameDialogR = new TextureRegion(dialogsT, 7, 7, 456, 286);
		bigDialogR = new TextureRegion(dialogsT, 7, 305, 456, 455);
		yesButtonR = new TextureRegion(dialogsT, 22, 787, 170, 53);
		okButtonR = new TextureRegion(dialogsT, 22, 860, 170, 53);
		playAgainButtonR = new TextureRegion(dialogsT, 22, 934, 170, 53);
		noButtonR = new TextureRegion(dialogsT, 223, 860, 170, 53);
		leaveButtonR = new TextureRegion(dialogsT, 223, 934, 170, 53);
		startButtonR = new TextureRegion(dialogsT, 223, 787, 170, 53);

		shop_itemsT = manager.get("shop_items.png", Texture.class);
		glassesR = new TextureRegion(shop_itemsT, 272, 7, 121, 68);
		fancyGlassesR = new TextureRegion(shop_itemsT, 114, 10, 140, 51);
		ninjaGlassesR = new TextureRegion(shop_itemsT, 405, 14, 100, 46);
		goldGlassesR = new TextureRegion(shop_itemsT, 7, 8, 92, 51);
		redShirtR = new TextureRegion(shop_itemsT, 48, 538, 221, 85);
		orangeShirtR = new TextureRegion(shop_itemsT, 48, 646, 221, 85);
		greenShirtR = new TextureRegion(shop_itemsT, 48, 754, 221, 85);
		pinkShirtR = new TextureRegion(shop_itemsT, 48, 862, 221, 85);
		pinkBootsR = new TextureRegion(shop_itemsT, 317, 649, 171, 35);
		greenBootsR = new TextureRegion(shop_itemsT, 317, 705, 171, 35);
		brownBootsR = new TextureRegion(shop_itemsT, 317, 761, 171, 35);
		redBootsR = new TextureRegion(shop_itemsT, 317, 818, 171, 35);
		noseRingR = new TextureRegion(shop_itemsT, 325, 605, 45, 22);
		tieRedR = new TextureRegion(shop_itemsT, 387, 583, 27, 44);
		tieBlackR = new TextureRegion(shop_itemsT, 425, 583, 27, 44);
		earringR = new TextureRegion(shop_itemsT, 462, 601, 17, 17);
		// The age bar comes in three pieces of height 27: a 9-wide left cap at x 14, a 336-wide
		// middle from x 29 and a 9-wide right cap at x 374.
		age_bar_leftR = new TextureRegion(shop_itemsT, 14, 978, 9, 27);
		age_bar_rightR = new TextureRegion(shop_itemsT, 374, 978, 9, 27);
		age_barR = new TextureRegion(shop_itemsT, 29, 978, 336, 27);
		checkR = new TextureRegion(shop_itemsT, 330, 882, 62, 57);
		coinR = new TextureRegion(shop_itemsT, 407, 882, 62, 57);

		// load sound and music
		music = manager.get("music.ogg", Music.class);
		// Music plays at 0.4 of full volume.
		music.setVolume(0.4f);
		fontT = manager.get("font.png", Texture.class);
		TextureRegion fontR = new TextureRegion(fontT, 0, 0, 512, 512);
		// The .fnt file's glyph coordinates are read relative to the 512 by 512 region passed in.
		font = new BitmapFont(Gdx.files.internal("font.fnt"), fontR, false);
		font2T = manager.get("font2.png", Texture.class);
		// font2's page region is 512 by 256, half the height of font's.
		TextureRegion font2R = new TextureRegion(font2T, 0, 0, 512, 256);
		font2 = new BitmapFont(Gdx.files.internal("font2.fnt"), font2R, false);
		
		eat1 = manager.get("eat1.ogg", Sound.class);
		coin = manager.get("coin.ogg", Sound.class);
		jump = manager.get("jump.ogg", Sound.class);

	}

	/**
	 * clear() unloads every asset the manager loaded, including textures, music and sounds.
	 * Textures in activeTextures and sounds created directly are outside its reach.
	 */
	public void dispose(){
		manager.clear();
	}
	
	/**
	 * Frees the splash texture and its batch, which were created outside the manager; update()
	 * calls this once, when loading finishes.
	 */
	public void disposeLoading(){
		loadingScreenT.dispose();
		batch.dispose();
	}
}
