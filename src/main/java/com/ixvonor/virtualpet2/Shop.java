/*
 * Runs the in-game shop. Each update call draws the current page and reacts to touches and the
 * BACK key, moving between a category menu and four pages of four items each. Tapping a locked
 * item the player can afford opens a yes/no prompt drawn over the page; yes takes coins from
 * game.coins and stores the item's unlocked flag in Preferences, while tapping an unlocked item
 * equips or removes it through a field of game. Input is sampled once at the top of update into
 * fields that the purchase methods and promptUnlock then read. Leaving the menu clears active and
 * reloads game's last room.
 */
package com.ixvonor.virtualpet2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Shop {
	// general
	public boolean active;
	/**
	 * Index of the page update draws, one of the SCREEN_ constants; any other value draws no page,
	 * only the prompt and the coin count.
	 */
	public int screen;
	protected static final int SCREEN_MENU = 0;
	protected static final int SCREEN_GOGGLES = 1;
	protected static final int SCREEN_CLOTHES = 2;
	protected static final int SCREEN_ACCESSORIES = 3;
	protected static final int SCREEN_SHOES = 4;

	/**
	 * Scale factors from a 480x800 layout to the real screen, so every position and size in this
	 * class is written in layout units; on a 720x1200 screen, for example, both are 1.5. They are
	 * computed when the class is first loaded, so Gdx.graphics must be ready by then, and a later
	 * resize does not change them.
	 */
	protected static final float Sx = Gdx.graphics.getWidth()/480f;
	protected static final float Sy = Gdx.graphics.getHeight()/800f;

	// prompt
	private String unlockName;
	/**
	 * unlockItem is the code of the item waiting in the prompt. It runs from 1 to 16 in the order
	 * the four purchase methods list their rows, and it picks the flag that promptUnlock sets on
	 * yes.
	 */
	private int unlockPrice, unlockItem;
	/**
	 * Seconds the current prompt has been shown, summed from delta.
	 */
	private float prompt_t;
	/**
	 * True while the unlock prompt is open; while it is set, the purchase methods ignore taps on
	 * item rows.
	 */
	private boolean prompt_unlock;

	// rectangles
	Rectangle yesRect = new Rectangle(39*Sx, 320*Sy, 190*Sx, 70*Sy);
	/**
	 * Touch areas of the prompt's yes and no buttons (yesRect is the one above). They are a little
	 * larger than the button images promptUnlock draws at 45,330 and 266,330, so taps just outside
	 * an image still count.
	 */
	Rectangle noRect = new Rectangle(260*Sx, 320*Sy, 190*Sx, 70*Sy);
	/**
	 * Back area, shared by the menu and every category page.
	 */
	Rectangle backShopCoinsRect = new Rectangle(192*Sx, 102*Sy, 103*Sx, 100*Sy);
	/**
	 * Category bands on the menu. Accessories (340 to 460) and shoes (230 to 350) overlap between
	 * 340 and 350, and update tests the bands top down, so a tap in that strip opens accessories.
	 */
	Rectangle gogglesRect = new Rectangle(20*Sx, 590*Sy, 440*Sx, 120*Sy);
	Rectangle clothesRect = new Rectangle(20*Sx, 470*Sy, 440*Sx, 120*Sy);
	Rectangle accessoriesRect = new Rectangle(20*Sx, 340*Sy, 440*Sx, 120*Sy);
	Rectangle shoesRect = new Rectangle(20*Sx, 230*Sy, 440*Sx, 120*Sy);
	/**
	 * Item rows on a category page. Each is 160 high but only about 124 apart, so neighbours
	 * overlap. A tap at y 590, for example, lies in both item1 (572 to 732) and item2 (449 to
	 * 609); the purchase methods test item1 first, so it wins.
	 */
	Rectangle item1Rect = new Rectangle(11*Sx, 572*Sy, 457*Sx, 160*Sy);
	Rectangle item2Rect = new Rectangle(11*Sx, 449*Sy, 457*Sx, 160*Sy);
	Rectangle item3Rect = new Rectangle(11*Sx, 325*Sy, 457*Sx, 160*Sy);
	Rectangle item4Rect = new Rectangle(11*Sx, 201*Sy, 457*Sx, 160*Sy);

	// input
	private float x, y;
	/**
	 * x and y above hold the touch point in screen pixels, with y counted up from the bottom, the
	 * same space as the scaled rectangles. justTouched is true only on the frame a touch begins.
	 * All three are set at the start of update.
	 */
	private boolean justTouched;

	// data
	Preferences prefs;
	
	// other
	SpriteBatch batch;
	/**
	 * Shared game state: this class reads and changes its coins, equipped-item fields, delay and
	 * room fields.
	 */
	RenderGame game;
	AssetLoader assets;
	/**
	 * Frame time from the last update call, used by promptUnlock to age the prompt.
	 */
	private float delta;

	// boolean variables
	private boolean goldenGlassesU, fancyGlassesU, glassesU, ninjaGlassesU, pinkShirtU, orangeShirtU, 
	greenShirtU, redShirtU, noseRingU, tieRedU, tieBlackU, earringU, 
	pinkShoesU, greenShoesU, brownShoesU, redShoesU;


	/**
	 * Keeps the shared objects and copies each unlocked flag from prefs. Preferences.getBoolean
	 * returns false for a key that was never stored, so on a fresh save every item starts locked.
	 */
	Shop(RenderGame game, SpriteBatch batch, AssetLoader assets, Preferences prefs) {
		this.prefs = prefs;
		this.batch = batch;
		this.game = game;
		this.assets = assets;

		goldenGlassesU = prefs.getBoolean("goldenGlassesU");
		fancyGlassesU = prefs.getBoolean("fancyGlassesU");
		glassesU = prefs.getBoolean("glassesU");
		ninjaGlassesU = prefs.getBoolean("ninjaGlassesU");
		pinkShirtU = prefs.getBoolean("pinkShirtU");
		orangeShirtU = prefs.getBoolean("orangeShirtU");
		greenShirtU = prefs.getBoolean("greenShirtU");
		redShirtU = prefs.getBoolean("redShirtU");
		noseRingU = prefs.getBoolean("noseRingU");
		tieRedU = prefs.getBoolean("tieRedU");
		tieBlackU = prefs.getBoolean("tieBlackU");
		earringU = prefs.getBoolean("earringU");
		pinkShoesU = prefs.getBoolean("pinkShoesU");
		greenShoesU = prefs.getBoolean("greenShoesU");
		brownShoesU = prefs.getBoolean("brownShoesU");
		redShoesU = prefs.getBoolean("redShoesU");
	}

	/**
	 * Draws one frame of the shop and handles its input, all between batch.begin and batch.end, so
	 * it must not be called while the batch is already drawing. The page and its touch handling
	 * come first, then the prompt on top, and the coin count last so it stays visible over both.
	 */
	public void update(float delta) {
		this.delta = delta;

		// update input
		x = Gdx.input.getX();
		// Input Y counts down from the top while drawing counts up from the bottom, so it is
		// flipped here; a touch at getY 100 on an 800-high screen becomes y 700.
		y = Gdx.graphics.getHeight()-Gdx.input.getY();
		justTouched = Gdx.input.justTouched();

		// start rendering to screen
		batch.begin();

		// update shop
		switch(screen) {
		case SCREEN_MENU:
			// The background is opaque, so blending is turned off for it and back on for the icons
			// and text drawn over it.
			batch.disableBlending();
			batch.draw(assets.shopR, 0, 100*Sy, 480*Sx, 700*Sy);
			batch.enableBlending();

			if(justTouched) {
				// A category's assets are loaded before the switch; its page is drawn starting
				// from the next frame.
				if(gogglesRect.contains(x, y)) {
					assets.loadShopGoggles();
					screen = SCREEN_GOGGLES;
				}

				else if(clothesRect.contains(x, y)) {
					assets.loadShopClothes();
					screen = SCREEN_CLOTHES;
				}

				else if(accessoriesRect.contains(x, y)) {
					assets.loadShopAccessories();
					screen = SCREEN_ACCESSORIES;
				}

				else if(shoesRect.contains(x, y)) {
					assets.loadShopShoes();
					screen = SCREEN_SHOES;
				}

			}

			// isKeyPressed is true on every frame the key is held, not only on the first, so BACK
			// waits out the delay a category's back sets. The tap on the back area still needs
			// justTouched.
			if((justTouched && backShopCoinsRect.contains(x, y)) || (Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0)) {
				// Closing the shop hands control back by clearing active and reloading the room
				// that was active before, then sets game.delay to the same 0.2 used when a
				// category page returns here.
				active = false;
				game.activeRoom = game.lastActiveRoom;
				game.loadRoom(game.activeRoom);
				game.delay = 0.2f;
			}
			break;

		case SCREEN_GOGGLES:	
			batch.disableBlending();
			batch.draw(assets.shop_gogglesR, 0, 100*Sy, 480*Sx, 700*Sy);
			batch.enableBlending();

			// draw wardrobe items
			assets.font.setScale(Sx, Sy);
			if(!goldenGlassesU) {
				batch.draw(assets.coinR, 390*Sx, 608*Sy, 62*Sx, 57*Sy); 
				// Prices are right-aligned in a box from x 0 to 385, so they end just left of the
				// coin icon at 390. A price is drawn only while its item is still locked.
				assets.font.drawWrapped(batch, "800", 0, 664*Sy, 385*Sx, HAlignment.RIGHT);
			}
			if(!fancyGlassesU) {
				batch.draw(assets.coinR, 390*Sx, 484*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "1000", 0, 540*Sy, 385*Sx, HAlignment.RIGHT);
			}	
			if(!glassesU) {
				batch.draw(assets.coinR, 390*Sx, 358*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "1200", 0, 414*Sy, 385*Sx, HAlignment.RIGHT);
			}
			if(!ninjaGlassesU) {
				batch.draw(assets.coinR, 390*Sx, 235*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "1500", 0, 291*Sy, 385*Sx, HAlignment.RIGHT);
			}

			// update equipped items
			if(game.glasses == 1)
				batch.draw(assets.checkR, 390*Sx, 608*Sy, 62*Sx, 57*Sy);
			else if(game.glasses == 2)
				batch.draw(assets.checkR, 390*Sx, 484*Sy, 62*Sx, 57*Sy);
			else if(game.glasses == 3)
				batch.draw(assets.checkR, 390*Sx, 358*Sy, 62*Sx, 57*Sy);
			else if(game.glasses == 4)
				batch.draw(assets.checkR, 390*Sx, 235*Sy, 62*Sx, 57*Sy);

			// The check marks above use game.glasses from before this call, so an equip change
			// made by this frame's tap appears on the next frame.
			purchaseGoggles();

			// Unlike on the menu, BACK here has no delay test, so holding it returns to the menu
			// on the first frame. Clearing prompt_unlock drops an open prompt so it is not drawn
			// and answered over the menu.
			if((justTouched && backShopCoinsRect.contains(x, y)) || Gdx.input.isKeyPressed(Keys.BACK)) {
				assets.loadShop();
				screen = SCREEN_MENU;
				prompt_unlock = false;
				game.delay = 0.2f;
			}
			break;

		case SCREEN_CLOTHES:
			batch.disableBlending();
			batch.draw(assets.shop_clothesR, 0, 100*Sy, 480*Sx, 700*Sy);
			batch.enableBlending();

			// draw wardrobe items
			assets.font.setScale(Sx, Sy);
			// Same layout as the goggles page: rows from top to bottom match item1 to item4, with
			// unlock codes 5 to 8.
			if(!pinkShirtU) {
				batch.draw(assets.coinR, 390*Sx, 608*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "1500", 0, 664*Sy, 385*Sx, HAlignment.RIGHT);
			}
			if(!orangeShirtU) {
				batch.draw(assets.coinR, 390*Sx, 484*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "2000", 0, 540*Sy, 385*Sx, HAlignment.RIGHT);
			}
			if(!greenShirtU) {
				batch.draw(assets.coinR, 390*Sx, 358*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "2500", 0, 414*Sy, 385*Sx, HAlignment.RIGHT);
			}
			if(!redShirtU) {
				batch.draw(assets.coinR, 390*Sx, 235*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "3000", 0, 291*Sy, 385*Sx, HAlignment.RIGHT);
			}

			// update equipped items
			if(game.clothes == 1)
				batch.draw(assets.checkR, 390*Sx, 608*Sy, 62*Sx, 57*Sy);
			else if(game.clothes == 2)
				batch.draw(assets.checkR, 390*Sx, 484*Sy, 62*Sx, 57*Sy);
			else if(game.clothes == 3)
				batch.draw(assets.checkR, 390*Sx, 358*Sy, 62*Sx, 57*Sy);
			else if(game.clothes == 4)
				batch.draw(assets.checkR, 390*Sx, 235*Sy, 62*Sx, 57*Sy);

			purchaseClothes();

			if((justTouched && backShopCoinsRect.contains(x, y)) || Gdx.input.isKeyPressed(Keys.BACK)) {
				assets.loadShop();
				screen = SCREEN_MENU;
				prompt_unlock = false;
				game.delay = 0.2f;
			}
			break;

		case SCREEN_ACCESSORIES:
			batch.disableBlending();
			batch.draw(assets.shop_accessoriesR, 0, 100*Sy, 480*Sx, 700*Sy);
			batch.enableBlending();

			// draw wardrobe items
			assets.font.setScale(Sx, Sy);
			if(!noseRingU) {
				batch.draw(assets.coinR, 390*Sx, 608*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "400", 0, 664*Sy, 385*Sx, HAlignment.RIGHT);
			}
			if(!tieRedU) {
				batch.draw(assets.coinR, 390*Sx, 484*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "800", 0, 540*Sy, 385*Sx, HAlignment.RIGHT);
			}
			if(!tieBlackU) {
				batch.draw(assets.coinR, 390*Sx, 358*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "1300", 0, 414*Sy, 385*Sx, HAlignment.RIGHT);
			}
			if(!earringU) {
				batch.draw(assets.coinR, 390*Sx, 235*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "1400", 0, 291*Sy, 385*Sx, HAlignment.RIGHT);
			}

			// update equipped items
			purchaseAccessories();
			// Here the purchase runs before the check marks are drawn, so a toggle made by this
			// tap shows at once. The nose ring and earring are on/off flags that can be worn with
			// any tie, while the two ties share game.tie, so at most one tie shows a check.
			if(game.noseRing)
				batch.draw(assets.checkR, 390*Sx, 608*Sy, 62*Sx, 57*Sy);
			if(game.tie==1)
				batch.draw(assets.checkR, 390*Sx, 484*Sy, 62*Sx, 57*Sy);
			else if(game.tie==2)
				batch.draw(assets.checkR, 390*Sx, 358*Sy, 62*Sx, 57*Sy);
			if(game.earring)
				batch.draw(assets.checkR, 390*Sx, 235*Sy, 62*Sx, 57*Sy);

			if((justTouched && backShopCoinsRect.contains(x, y)) || Gdx.input.isKeyPressed(Keys.BACK)) {
				assets.loadShop();
				screen = SCREEN_MENU;
				prompt_unlock = false;
				game.delay = 0.2f;
			}
			break;

		case SCREEN_SHOES:
			batch.disableBlending();
			batch.draw(assets.shop_shoesR, 0, 100*Sy, 480*Sx, 700*Sy);
			batch.enableBlending();

			// draw wardrobe items
			assets.font.setScale(Sx, Sy);
			if(!pinkShoesU) {
				batch.draw(assets.coinR, 390*Sx, 608*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "1200", 0, 664*Sy, 385*Sx, HAlignment.RIGHT);
			}
			if(!greenShoesU) {
				batch.draw(assets.coinR, 390*Sx, 484*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "1800", 0, 540*Sy, 385*Sx, HAlignment.RIGHT);
			}
			if(!brownShoesU) {
				batch.draw(assets.coinR, 390*Sx, 358*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "2000", 0, 414*Sy, 385*Sx, HAlignment.RIGHT);
			}
			if(!redShoesU) {
				batch.draw(assets.coinR, 390*Sx, 235*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "2200", 0, 291*Sy, 385*Sx, HAlignment.RIGHT);
			}

			// update equipped items
			if(game.shoes == 1)
				batch.draw(assets.checkR, 390*Sx, 608*Sy, 62*Sx, 57*Sy);
			else if(game.shoes == 2)
				batch.draw(assets.checkR, 390*Sx, 484*Sy, 62*Sx, 57*Sy);
			else if(game.shoes == 3)
				batch.draw(assets.checkR, 390*Sx, 358*Sy, 62*Sx, 57*Sy);
			else if(game.shoes == 4)
				batch.draw(assets.checkR, 390*Sx, 235*Sy, 62*Sx, 57*Sy);

			purchaseShoes();

			if((justTouched && backShopCoinsRect.contains(x, y)) || Gdx.input.isKeyPressed(Keys.BACK)) {
				assets.loadShop();
				screen = SCREEN_MENU;
				prompt_unlock = false;
				game.delay = 0.2f;
			}
			break;
		}

		// The prompt is drawn after the page so it sits on top. A purchase method earlier in this
		// frame may have just opened it, so it appears on the same frame as the tap.
		if(prompt_unlock)
			promptUnlock();
		else
			prompt_t = 0;

		// display coins
		assets.font.setScale(0.7f*Sx, 0.7f*Sy);
		// The coin count is drawn on every page, at 0.7 scale, beside a coin icon at the bottom
		// left.
		assets.font.draw(batch, Integer.toString(game.coins), 56*Sx, 143*Sy);
		batch.draw(assets.coinR, 2*Sx, 105*Sy, 49.6f*Sx, 45.6f*Sy);

		// stop rendering to screen
		batch.end(); 
	}

	/**
	 * A tap on a locked row the player can afford opens the prompt with codes 1 to 4. A tap on an
	 * unlocked row puts that item in game.glasses, or sets 0 if it is already worn. A locked row
	 * the player cannot afford ignores the tap. Rows are tested top down.
	 */
	private void purchaseGoggles() {
		// unlock golden glasses
		if(justTouched && !prompt_unlock) {
			if(item1Rect.contains(x, y)) {
				// With 750 coins the golden glasses (800) stay locked and the tap does nothing;
				// with exactly 800 the prompt opens, because the test is >=.
				if(!goldenGlassesU && game.coins >= 800) {
					prompt_unlock = true;
					unlockPrice = 800;
					unlockName = "Golden Glasses";
					unlockItem = 1;
				}

				else if (goldenGlassesU) {
					if(game.glasses == 1)
						game.glasses = 0;
					else
						game.glasses = 1;
				}
			}

			// unlock fancy glasses
			else if(item2Rect.contains(x, y)) {
				if(!fancyGlassesU && game.coins >= 1000) {
					prompt_unlock = true;
					unlockPrice = 1000;
					unlockName = "Fancy Glasses";
					unlockItem = 2;
				}

				else if (fancyGlassesU) {
					if(game.glasses == 2)
						game.glasses = 0;
					else
						game.glasses = 2;
				}
			}

			// unlock large glasses 
			else if(item3Rect.contains(x, y)) {
				if(!glassesU && game.coins >= 1200) {
					prompt_unlock = true;
					unlockPrice = 1200;
					unlockName = "Large Glasses";
					unlockItem = 3;
				}

				else if (glassesU) {
					if(game.glasses == 3)
						game.glasses = 0;
					else
						game.glasses = 3;
				}
			}

			// unlock ninja mask
			else if(item4Rect.contains(x, y)) {
				if(!ninjaGlassesU && game.coins >= 1500) {
					prompt_unlock = true;
					unlockPrice = 1500;
					unlockName = "Ninja Mask";
					unlockItem = 4;
				}

				else if (ninjaGlassesU) {
					if(game.glasses == 4)
						game.glasses = 0;
					else
						game.glasses = 4;
				}
			}
		}

	}

	/**
	 * Same tap rules as purchaseGoggles for the shirt rows, with codes 5 to 8 and game.clothes as
	 * the worn slot.
	 */
	private void purchaseClothes() {
		// unlock pink shirt
		if(justTouched && !prompt_unlock) {
			if(item1Rect.contains(x, y)) {
				if(!pinkShirtU && game.coins >= 1500) {
					prompt_unlock = true;
					unlockPrice = 1500;
					unlockName = "Pink Shirt";
					unlockItem = 5;
				}

				else if (pinkShirtU) {
					if(game.clothes == 1)
						game.clothes = 0;
					else
						game.clothes = 1;
				}
			}

			// unlock orange shirt 
			else if(item2Rect.contains(x, y)) {
				if(!orangeShirtU && game.coins >= 2000) {
					prompt_unlock = true;
					unlockPrice = 2000;
					unlockName = "Orange Shirt";
					unlockItem = 6;
				}

				else if (orangeShirtU) {
					if(game.clothes == 2)
						game.clothes = 0;
					else
						game.clothes = 2;
				}
			}

			// unlock green shirt 
			else if(item3Rect.contains(x, y)) {
				if(!greenShirtU && game.coins >= 2500) {
					prompt_unlock = true;
					unlockPrice = 2500;
					unlockName = "Green Shirt";
					unlockItem = 7;
				}

				else if (greenShirtU) {
					if(game.clothes == 3)
						game.clothes = 0;
					else
						game.clothes = 3;
				}
			}

			// unlock red shirt 
			else if(item4Rect.contains(x, y)) {
				if(!redShirtU && game.coins >= 3000) {
					prompt_unlock = true;
					unlockPrice = 3000;
					unlockName = "Red Shirt";
					unlockItem = 8;
				}

				else if (redShirtU) {
					if(game.clothes == 4)
						game.clothes = 0;
					else
						game.clothes = 4;
				}
			}
		}
	}

	/**
	 * Same tap rules with codes 9 to 12. The ties use game.tie (1 red, 2 black, 0 none), while the
	 * nose ring and earring each flip their own boolean.
	 */
	public void purchaseAccessories() {
		if(justTouched && !prompt_unlock) {
			// unlock nose ring
			if(item1Rect.contains(x, y)) {
				if(!noseRingU && game.coins >= 400) {
					prompt_unlock = true;
					unlockPrice = 400;
					unlockName = "Nose Ring";
					unlockItem = 9;
				}

				else if (noseRingU) 
					game.noseRing = !game.noseRing;	
			}

			// unlock small red tie
			else if(item2Rect.contains(x, y)) {
				if(!tieRedU && game.coins >= 800) {
					prompt_unlock = true;
					unlockPrice = 800;
					unlockName = "Red Tie";
					unlockItem = 10;
				}

				else if (tieRedU) {
					if(game.tie == 1)
						game.tie = 0;
					else
						game.tie = 1;
				}
			}

			// unlock black tie 
			else if(item3Rect.contains(x, y)) {
				if(!tieBlackU && game.coins >= 1300) {
					prompt_unlock = true;
					unlockPrice = 1300;
					unlockName = "Black Tie";
					unlockItem = 11;
				}

				else if (tieBlackU) {
					if(game.tie == 2)
						game.tie = 0;
					else
						game.tie = 2;
				}
			}

			// unlock earring 
			else if(item4Rect.contains(x, y)) {
				if(!earringU && game.coins >= 1400) {
					prompt_unlock = true;
					unlockPrice = 1400;
					unlockName = "Golden Earring";
					unlockItem = 12;
				}

				else if (earringU) 
					game.earring = !game.earring;	
			}

		}
	}

	/**
	 * Same tap rules with codes 13 to 16 and game.shoes as the worn slot.
	 */
	public void purchaseShoes() {
		if(justTouched && !prompt_unlock) {
			// unlock pink shoes
			if(item1Rect.contains(x, y)) {
				if(!pinkShoesU && game.coins >= 1200) {
					prompt_unlock = true;
					unlockPrice = 1200;
					unlockName = "Pink Shoes";
					unlockItem = 13;
				}

				else if (pinkShoesU) {
					if(game.shoes == 1)
						game.shoes = 0;
					else
						game.shoes = 1;
				}
			}

			// unlock green shoes
			else if(item2Rect.contains(x, y)) {
				if(!greenShoesU && game.coins >= 1800) {
					prompt_unlock = true;
					unlockPrice = 1800;
					unlockName = "Green Shoes";
					unlockItem = 14;
				}

				else if (greenShoesU) {
					if(game.shoes == 2)
						game.shoes = 0;
					else
						game.shoes = 2;
				}
			}

			// unlock brown shoes
			else if(item3Rect.contains(x, y)) {
				if(!brownShoesU && game.coins >= 2000) {
					prompt_unlock = true;
					unlockPrice = 2000;
					unlockName = "Brown Shoes";
					unlockItem = 15;
				}

				else if (brownShoesU) {
					if(game.shoes == 3)
						game.shoes = 0;
					else
						game.shoes = 3;
				}
			}

			// unlock red shoes
			else if(item4Rect.contains(x, y)) {
				if(!redShoesU && game.coins >= 2200) {
					prompt_unlock = true;
					unlockPrice = 2200;
					unlockName = "Red Shoes";
					unlockItem = 16;
				}

				else if (redShoesU) {
					if(game.shoes == 4)
						game.shoes = 0;
					else
						game.shoes = 4;
				}
			}
		}
	}

	/**
	 * Draws the dialog, its buttons and the message, then answers a tap on them. Yes takes
	 * unlockPrice from game.coins, sets and flushes the flag chosen by unlockItem, and closes; no
	 * just closes. A tap elsewhere leaves the prompt open. Buying does not equip the item; a later
	 * tap on its row does.
	 */
	private void promptUnlock() {
		// This counts only while the prompt is drawn. It is back at 0 whenever no prompt is shown,
		// so a prompt opened after a back action waits its own 0.1 s too.
		prompt_t += delta;
		batch.draw(assets.gameDialogR, 13*Sx, 300*Sy, 456*Sx, 286*Sy);

		// buttons
		batch.draw(assets.yesButtonR, 45*Sx, 330*Sy, 170*Sx, 53*Sy);
		batch.draw(assets.noButtonR, 266*Sx, 330*Sy, 170*Sx, 53*Sy);

		// draw prompt
		assets.font2.setScale(Sx, Sy);
		assets.font2.setColor(1, 1, 1, 1);
		assets.font2.drawWrapped(batch, "Would you like to unlock " + unlockName + " for " + unlockPrice + " coins?", 30 * Sx, 522 * Sy, 415*Sx, HAlignment.CENTER);

		// The 0.1 s wait keeps the tap that opened the prompt from also answering it. item3 and
		// item4 reach into the button band (y 320 to 390), so a tap at x 100, y 340 on item4 also
		// lies inside yesRect. At 60 frames a second, prompt_t is about 0.017 on that frame, below
		// 0.1, so the tap is ignored.
		if(justTouched && prompt_t > 0.1) {
			if(yesRect.contains(x, y)) {
				prompt_t = 0;
				// The coins were checked against the price when the prompt opened. The unlocked
				// flag is flushed to prefs below, while game.coins itself is not written to prefs
				// by this method.
				game.coins -= unlockPrice;

				// Codes match the purchase methods: 1 to 4 goggles, 5 to 8 shirts, 9 to 12
				// accessories, 13 to 16 shoes.
				switch(unlockItem) {
				case 1:
					goldenGlassesU = true;
					prefs.putBoolean("goldenGlassesU", goldenGlassesU);
					prefs.flush();
					break;

				case 2:
					fancyGlassesU = true;
					prefs.putBoolean("fancyGlassesU", fancyGlassesU);
					prefs.flush();
					break;

				case 3:
					glassesU = true;
					prefs.putBoolean("glassesU", glassesU);
					prefs.flush();
					break;

				case 4:
					ninjaGlassesU = true;
					prefs.putBoolean("ninjaGlassesU", ninjaGlassesU);
					prefs.flush();
					break;

				case 5:
					pinkShirtU = true;
					prefs.putBoolean("pinkShirtU", pinkShirtU);
					prefs.flush();
					break;

				case 6:
					orangeShirtU = true;
					prefs.putBoolean("orangeShirtU", orangeShirtU);
					prefs.flush();
					break;

				case 7:
					greenShirtU = true;
					prefs.putBoolean("greenShirtU", greenShirtU);
					prefs.flush();
					break;

				case 8:
					redShirtU = true;
					prefs.putBoolean("redShirtU", redShirtU);
					prefs.flush();
					break;

				case 9:
					noseRingU = true;
					prefs.putBoolean("noseRingU", noseRingU);
					prefs.flush();
					break;

				case 10:
					tieRedU = true;
					prefs.putBoolean("tieRedU", tieRedU);
					prefs.flush();
					break;

				case 11:
					tieBlackU = true;
					prefs.putBoolean("tieBlackU", tieBlackU);
					prefs.flush();
					break;

				case 12:
					earringU = true;
					prefs.putBoolean("earringU", earringU);
					prefs.flush();
					break;

				case 13:
					pinkShoesU = true;
					prefs.putBoolean("pinkShoesU", pinkShoesU);
					prefs.flush();
					break;

				case 14:
					greenShoesU = true;
					prefs.putBoolean("greenShoesU", greenShoesU);
					prefs.flush();
					break;

				case 15:
					brownShoesU = true;
					prefs.putBoolean("brownShoesU", brownShoesU);
					prefs.flush();
					break;

				case 16:
					redShoesU = true;
					prefs.putBoolean("redShoesU", redShoesU);
					prefs.flush();
					break;
				}

				prompt_unlock = false;
			}

			else if(noRect.contains(x, y)) {
				prompt_t = 0;
				prompt_unlock = false;
			}
		}
	}
}
