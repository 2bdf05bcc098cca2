package com.ixvonor.virtualpet2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Hashtable;
import java.util.Map;

public class StatusBars
{
	// Sx and Sy are used to change the size of the images when needed, depending on the phone size
	protected static final float Sx = Gdx.graphics.getWidth() / 480.0f;
	protected static final float Sy = Gdx.graphics.getHeight() / 800.0f;

	// these constants determine how long it takes for a status variable to completely decay from a full bar to empty
	// ticks multiplied by 20 yields the time in minutes
	protected static final int TICKS_FUN = 24; // 8 hours
	protected static final int TICKS_BLADDER = 18; // 6 hours
	protected static final int TICKS_ENERGY = 30; // 10 hours
	protected static final int TICKS_HUNGER = 15; // 5 hours
	protected static final int TICKS_SLEEP = 13; // refill rate - happens when the lights are off
	
	protected static final int MINS_TO_AGE = 4320; // 3 days per age
	
	// NOTIFICATION
	public int notification_time;
	public String notification_text;
	public String notification_title;
	
	public boolean animation_active;

	/**
	 * each variable keeps track of how many minutes have passed since the player did the corresponding activity in the game
	 */
	private int mins_bladder; 
	private int mins_energy;
	private int mins_fun;
	private int mins_hunger;
	private int mins_age;

	public float hunger, energy, bladder, fun, happiness;

	public float t; // Current amount of time within a minute, in seconds

	RenderGame game;				// instance to the game's main class
	SpriteBatch batch;
	AssetLoader assets;
	
	private Preferences prefs; // saved data such as current values for each status bar, time elapsed, etc
	private int time_elapsed; // number of minutes elapsed from the time the game was closed until now
	
	StatusBars (RenderGame game, SpriteBatch batch, AssetLoader assets)
	{
		this.batch = batch;
		this.game= game;
		this.assets = assets;

	}
	
	public void load (Preferences prefs)
	{
		this.prefs = prefs;
		
		// Only the starting bar values are seeded here. The mins_* keys are missing on first run
		// and read back as 0.
		if (!prefs.contains("initiate_time")) // first time running the app
		{
			prefs.putLong("initiate_time", System.currentTimeMillis() / 60000);
			prefs.putFloat("hunger", 0.65f);
			prefs.putFloat("energy", 1.00f);
			prefs.putFloat("bladder", 0.4f);
			prefs.putFloat("fun", 0.8f);

			game.activeRoom = RenderGame.ROOM_BED; // starting room
			
			prefs.flush();
		}
		
		// Minutes since the last save. save() rewrites initiate_time, so this only counts time
		// spent closed. On the first run the key was just written, so the value is 0.
		time_elapsed = (int) (System.currentTimeMillis() / 60000 - prefs.getLong("initiate_time"));

		if (prefs.getInteger("activeRoom") == RenderGame.ROOM_BED && prefs.getBoolean("lightsOff")) // status of the player is based on how long the lights have been off
		{
			// lights are off in the bedroom
			energy = prefs.getFloat("energy");
			// While the lights stay off, energy refills 5% per 13 minutes away and does not decay.
			// For example, 130 minutes asleep gives 10 steps, or +0.5. mins_energy keeps its
			// default of 0 here.
			modifyEnergy((time_elapsed / TICKS_SLEEP) * 0.05f);
		}
		else
		{
			// lights are on
			mins_energy = prefs.getInteger("mins_energy") + time_elapsed;
			energy = prefs.getFloat("energy");
		}

		// the rest of the variables are updated simultaneously
		mins_age = prefs.getInteger("mins_age") + time_elapsed;

		mins_bladder = prefs.getInteger("mins_bladder") + time_elapsed;
		mins_fun = prefs.getInteger("mins_fun") + time_elapsed;
		mins_hunger = prefs.getInteger("mins_hunger") + time_elapsed;

		bladder = prefs.getFloat("bladder");
		fun = prefs.getFloat("fun");
		hunger = prefs.getFloat("hunger");

		statUpdate(); // update variables
	}

	public void update(float delta)
	{
		secCounter(delta); // deals with the time
		

		//----------------------------- Update based on room

		switch (game.activeRoom)
		{
		case RenderGame.ROOM_TOILET:
			if (bladder < 1)
			{
				// With delta/22, an empty bladder bar fills in about 22 seconds of real time.
				modifyBladder(delta / 22f); // fill bladder bar
				animation_active = true;
			}
			else // if bladder bar full make sure not to show animation
			{
				animation_active = false;
			}
			break;
		case RenderGame.ROOM_STUDY:
			if (fun < 1)
			{
				modifyFun(delta / 40f);
			}
			animation_active = false;

			break;

		case RenderGame.ROOM_OUTDOORS:
			if (fun < 1)
				modifyFun(delta / 40f);
			animation_active = false;

			
			break;
		case RenderGame.ROOM_BED:
			if (energy < 1 && game.lightsOff)
			{
				modifyEnergy(delta / 40f);
				animation_active = true;
			}
			else // if lights on, make sure not to show energy animation
			{
				animation_active = false;
			}
			break;

		case RenderGame.ROOM_MEDIA:
			if (fun < 1)
			{
				modifyFun(delta / 40f);
			}
			animation_active = false;
			break;

		case RenderGame.ROOM_KITCHEN:
			if (hunger < 1)
			{
				// TICKS_HUNGER is reused here as a refill divisor in seconds, so an empty hunger
				// bar fills in about 15 seconds. It is not the 15-minute decay tick.
				modifyHunger(delta / TICKS_HUNGER);
				animation_active = true;
			}
			else // if hunger bar full make sure not to show food plate animation
			{
				animation_active = false;
			}
			
			break;

		case RenderGame.ROOM_EXTRA_COINS:
			break;

		}

		// The sum runs from 0 to 4 because each bar is clamped to [0,1].
		happiness = hunger + bladder + energy + fun; // sum of all the bars

	}

	public void secCounter(float delta)
	{
		t += delta; // update time spent within a minute

		/**
		 * Update the status bars every time a minute passes
		 * Each variable will then update to drop by 5% per tick
		 */
		if (t >= 60)
		{
			// The leftover seconds past 60 are dropped, so a minute can run slightly longer than
			// 60 seconds.
			t = 0;
			mins_age++;
			mins_bladder++;
			mins_energy++;
			mins_fun++;
			mins_hunger++;

			statUpdate();

		}

	}

	public void draw()
	{
		// ENERGY bar
		// set color to fade from green to yellow to red
		if (energy > 0.5)
			batch.setColor((1 - energy) * 2, 1, 0, 1); // green to yellow
		else if (energy == 0.5)
			batch.setColor(1, 1, 0, 1); // yellow
		else
			batch.setColor(1, energy * 2, 0, 1); // yellow to red

		batch.draw(assets.statusBottomR, 15 * Sx, 690 * Sy, 95 * Sx, 17 * Sy); // bottom of status bar
		// Height scales with the bar value, and the top cap is moved to match. At a value of 1 the
		// middle spans 71 units and the cap sits 66 units higher.
		batch.draw(assets.statusR, 15 * Sx, 703 * Sy, 95 * Sx, 71 * Sy * energy); // middle
		batch.draw(assets.statusTopR, 15 * Sx, (703 + 66 * energy) * Sy, 95 * Sx, 19 * Sy); // top

		batch.setColor(1, 1, 1, 1); // set color back to normal
		
		// BLADDER bar
		if (bladder > 0.5)
			batch.setColor((1 - bladder) * 2, 1, 0, 1); // green to yellow
		else if (bladder == 0.5)
			batch.setColor(1, 1, 0, 1); // yellow
		else
			batch.setColor(1, bladder * 2, 0, 1); // yellow to red

		batch.draw(assets.statusBottomR, 134 * Sx, 690 * Sy, 95 * Sx, 17 * Sy); // bottom of status bar
		batch.draw(assets.statusR, 134 * Sx, 703 * Sy, 95 * Sx, 71 * Sy * bladder); // middle
		batch.draw(assets.statusTopR, 134 * Sx, (703 + 66 * bladder) * Sy, 95 * Sx, 19 * Sy); // top

		batch.setColor(1, 1, 1, 1); // set color back to normal
		
		// FUN bar
		if (fun > 0.5)
			batch.setColor((1 - fun) * 2, 1, 0, 1); // green to yellow
		else if (fun == 0.5)
			batch.setColor(1, 1, 0, 1); // yellow
		else
			batch.setColor(1, fun * 2, 0, 1); // yellow to red

		batch.draw(assets.statusBottomR, 253.1f * Sx, 690 * Sy, 95 * Sx, 17 * Sy); // bottom of status bar
		batch.draw(assets.statusR, 253.1f * Sx, 703 * Sy, 95 * Sx, 71 * Sy * fun); // middle
		batch.draw(assets.statusTopR, 253.1f * Sx, (703 + 66 * fun) * Sy, 95 * Sx, 19 * Sy); // top

		batch.setColor(1, 1, 1, 1); // set color back to normal
		
		// HUNGER bar
		if (hunger > 0.5)
			batch.setColor((1 - hunger) * 2, 1, 0, 1); // green to yellow
		else if (hunger == 0.5)
			batch.setColor(1, 1, 0, 1); // yellow
		else
			batch.setColor(1, hunger * 2, 0, 1); // yellow to red

		batch.draw(assets.statusBottomR, 372 * Sx, 690 * Sy, 95 * Sx, 17 * Sy); // bottom of status bar
		batch.draw(assets.statusR, 372 * Sx, 703 * Sy, 95 * Sx, 71 * Sy * hunger); // middle
		batch.draw(assets.statusTopR, 372 * Sx, (703 + 66 * hunger) * Sy, 95 * Sx, 19 * Sy); // top

		batch.setColor(1, 1, 1, 1); // set color back to normal
		
		// age_bar
		batch.draw(assets.age_bar_leftR, 118 * Sx, 105 * Sy, 9 * Sx, 27 * Sy); // left end
		// The bar width is proportional to mins_age / MINS_TO_AGE. For example, 2160 minutes gives
		// half of 336 scaled units.
		batch.draw(assets.age_barR, 124 * Sx, 105 * Sy, 336 * Sx * mins_age / MINS_TO_AGE, 27 * Sy); // bar
		// mins_age * 337 is integer arithmetic, so the right end moves in whole-unit steps.
		batch.draw(assets.age_bar_rightR, (122.2f + (mins_age * 337 / MINS_TO_AGE)) * Sx, 105 * Sy, 9 * Sx, 27 * Sy); // right end
	}

	/**
	 * Whole ticks are converted into 5% drops and only the remainder is kept. This lets a long
	 * absence apply in one call. For example, mins_hunger = 40 gives 2 steps (-0.10) and leaves
	 * 10.
	 */
	public void statUpdate()
	{

		if (mins_hunger >= TICKS_HUNGER) // METER decrement, one 5% step per elapsed tick
		{
			int steps = mins_hunger / TICKS_HUNGER;
			mins_hunger %= TICKS_HUNGER;

			modifyHunger(-0.05f * steps);
		}
		if (mins_bladder >= TICKS_BLADDER)
		{
			int steps = mins_bladder / TICKS_BLADDER;
			mins_bladder %= TICKS_BLADDER;

			modifyBladder(-0.05f * steps);
		}
		if (mins_energy >= TICKS_ENERGY)
		{
			int steps = mins_energy / TICKS_ENERGY;
			mins_energy %= TICKS_ENERGY;

			modifyEnergy(-0.05f * steps);
		}
		if (mins_fun >= TICKS_FUN)
		{
			int steps = mins_fun / TICKS_FUN;
			mins_fun %= TICKS_FUN;

			modifyFun(-0.05f * steps);
		}

		while (mins_age >= MINS_TO_AGE) // reached new age, once for each span that has passed
		{
			if (game.age == RenderGame.AGE_OLD)
			{
				// At age 3 the counter is held at MINS_TO_AGE so the age bar in draw() stays at
				// full width and does not grow past it.
				mins_age = MINS_TO_AGE; // max age reached, keep the bar full
				break;
			}
			else // new age reached
			{
				game.age++;
				// Surplus minutes carry over into the next age rather than being lost.
				mins_age -= MINS_TO_AGE;

				prefs.putInteger("age", game.age); // update preferences for age
				prefs.flush();

			}
		}

	}

	public void modifyHunger(float val)
	{
		// A bar at 0 or above always passes this check, because the clamp below keeps every bar in
		// [0,1].
		if (hunger >= 0)
			hunger += val;

		if (hunger < 0)
			hunger = 0;
		else if (hunger > 1)
			hunger = 1;
	}

	public void modifyBladder(float val)
	{
		if (bladder >= 0)
			bladder += val;

		if (bladder < 0)
			bladder = 0;
		else if (bladder > 1)
			bladder = 1;
	}

	public void modifyEnergy(float val)
	{
		if (energy >= 0)
			energy += val;

		if (energy < 0)
			energy = 0;
		else if (energy > 1)
			energy = 1;
	}

	public void modifyFun(float val)
	{
		if (fun >= 0)
			fun += val;

		if (fun < 0)
			fun = 0;
		else if (fun > 1)
			fun = 1;
	}

	public void save()
	{
		// This stamps the save time so the next load() can measure time away from it.
		prefs.putLong("initiate_time", System.currentTimeMillis() / 60000);

		prefs.putInteger("mins_bladder", mins_bladder);
		prefs.putInteger("mins_energy", mins_energy);
		prefs.putInteger("mins_fun", mins_fun);
		prefs.putInteger("mins_hunger", mins_hunger);
		prefs.putInteger("mins_age", mins_age);

		prefs.putFloat("hunger", hunger);
		prefs.putFloat("energy", energy);
		prefs.putFloat("bladder", bladder);
		prefs.putFloat("fun", fun);

		prefs.flush();
	}
	
	/**
	 * determines which bar will empty first, which the player will need to fill
	 */
	public void setNotification()
	{
		// This estimates the minutes until the bar empties at 5% per tick. For example, hunger 0.5
		// gives 10 steps times 15 minutes, or 150 minutes.
		float hunger_min = (hunger/0.05f) * TICKS_HUNGER;
		float energy_min = (energy/0.05f) * TICKS_ENERGY;
		float fun_min = (fun/0.05f) * TICKS_FUN;
		float bladder_min = (bladder/0.05f) * TICKS_BLADDER;
		
		Map<String, Float> map = new Hashtable<String, Float>();
		map.put("hunger", hunger_min);
		map.put("energy", energy_min);
		map.put("fun", fun_min);
		map.put("bladder", bladder_min);
		
		String name = "";
		// Starting at infinity means any finite estimate replaces it. If every value were NaN,
		// name would stay empty and no text would be set.
		Float value = Float.POSITIVE_INFINITY;
        for(Map.Entry<String, Float> entry : map.entrySet()) { // loop through each stat and find which will empty first
            if(value.compareTo(entry.getValue()) > 0) {
                name = entry.getKey();
                value= entry.getValue();
            }
        }
        
        // The notification is never scheduled sooner than 10 minutes, even when a bar is already
        // empty.
        if (value <= 10) // wait a least 10 minutes before sending the next notification
        	value = 10f;
		
		notification_time = Math.round(value);
    	
   		// The comparison is by reference, and it matches because the keys are the same string
   		// literals used in map.put.
   		if (name == "hunger")
   		{
   			notification_title = game.name + " is really hungry!";
   			notification_text = "maybe you can show me to the kitchen, omnomnom :)";
   		}
   		else if (name == "energy")
   		{
   			notification_title = "zZzz " + game.name + " is sleeeepy";
   			notification_text = "can you please tuck me in?";
   		}
   		else if (name == "fun")
   		{
   			notification_title = game.name + " is bored :(";
   			notification_text = "would you like to play some games with me?";
   		}
   		else if (name == "bladder")
   		{
   			notification_title = "I need to pee!";
   			notification_text = game.name + " is in desperate need for a visit to the toilet!";
   		}
	}
}
