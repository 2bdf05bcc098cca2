/*
 * Runs the libGDX lifecycle for the pet game. create builds the asset loader, the preferences and
 * the RenderGame, and asks for a pet name on first launch. render pumps asset loading until it
 * finishes, then updates and draws the room. On dispose, a notification prepared by RenderGame's
 * bars object is passed to the Communicator given at construction; the Communicator methods Game
 * implements itself are empty.
 */
package com.ixvonor.virtualpet2;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Input.TextInputListener;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Random;

public class Game implements ApplicationListener, Communicator {
	AssetLoader assets;
	Preferences prefs;
	RenderGame rendergame;
	SpriteBatch batch;
	Random gen = new Random();
	/**
	 * Begins in loading; render switches it to running once the loader reports done, and nothing
	 * switches it back.
	 */
	int state = STATE_LOADING;
	/**
	 * Starts at 0, so the first frame drives it below zero; while it is zero or more, room updates
	 * and the back-key exit are held.
	 */
	private float delay;

	protected static final int STATE_LOADING = 0;
	protected static final int STATE_RUNNING = 1;
	protected static final boolean GOOGLE_PLAY = true;
	
	private Communicator com;
	
	Game(Communicator com) {
		this.com = com;
	}

	@Override
	public void create() {
		com.showAds(true);
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		assets = new AssetLoader();
		prefs = Gdx.app.getPreferences("virtualpet2");
		rendergame = new RenderGame(com, assets, prefs);
		
		// The prompt appears only while no name is stored; confirm and cancel both store one, so
		// it is asked only once.
		if (!prefs.contains("name")) {
			Gdx.input.getTextInput(new TextInputListener() {
				@Override
				public void input(String text) {
					 // Longer names are cut to their first 10 characters, e.g. a 14-character
					 // entry keeps 10.
					 if (text.length() > 10)
						text = text.substring(0, 10);
							
					rendergame.name = text;
					prefs.putString("name", text);
					prefs.flush();
					rendergame.welcome_dialog = true;
				}
				@Override
				public void canceled() {
					rendergame.name = "Cuddles";
					prefs.putString("name", "Cuddles");
					prefs.flush();
					rendergame.welcome_dialog = true;
				}
			}, "What would you like to call your pet? (Max 10 chars)", "Hippo");
		}
		
	}

	@Override
	public void dispose() {
		rendergame.dispose();
		rendergame.batch.dispose();
		assets.dispose();
		// bars.setNotification fills the title, text and time fields, so it must run before com
		// reads them.
		if (rendergame.notifications) {
			rendergame.bars.setNotification();
			com.setNotification(rendergame.bars.notification_title, rendergame.bars.notification_text, rendergame.bars.notification_time);
		}
	}

	@Override
	public void render() {
		// Frame time is capped at 0.04 s, so a 0.5 s stall advances the game by only 40 ms.
		float delta = Math.min(0.04f, Gdx.graphics.getDeltaTime());
		
        // clear screen to black
        if( Gdx.graphics.isGL20Available()) {
            GL20 gl = Gdx.graphics.getGL20();
            gl.glClearColor( 0, 0, 0, 1 );
            gl.glClear( GL10.GL_COLOR_BUFFER_BIT );
        } else if( Gdx.graphics.isGL11Available()) {
            GL11 gl = Gdx.graphics.getGL11();
            gl.glClearColor( 0, 0, 0, 1 );
            gl.glClear( GL10.GL_COLOR_BUFFER_BIT );
        } else {
            GL10 gl = Gdx.graphics.getGL10();
            gl.glClearColor( 0, 0, 0, 1 );
            gl.glClear( GL10.GL_COLOR_BUFFER_BIT );
        }
        
        if (delay >= 0)
        	delay -= delta;
		
		if (state == STATE_RUNNING) {
			if (delay < 0)
				rendergame.update(delta);
			
			// The room is drawn, and back may quit, only when no shop or minigame is active,
			// because those draw themselves; exit also waits for RenderGame's delay, which
			// MediaGame sets on leaving.
			if (!rendergame.shop.active && !rendergame.toiletGame.active && !rendergame.studyGame.active && !rendergame.outdoorsGame.active && !rendergame.mediaGame.active) {
				rendergame.draw();
				
				if (Gdx.input.isKeyPressed(Keys.BACK)) {
					if (delay < 0 && rendergame.delay < 0) Gdx.app.exit();
				}
			}
			
			if (rendergame.settings) {
				rendergame.draw();
			}

		}
		else if (state == STATE_LOADING) {
			// Loading is spread over frames: each call advances the loader until done is set.
			assets.update();
			
			if (assets.done) {
				state = STATE_RUNNING;
			}
		}
    }

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {
		// rendergame.dispose() only saves the game; the batch is released in dispose().
		rendergame.dispose();
	}

	@Override
	public void resume() {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
	}
	
	@Override
	public void setNotification(String title, String message, int minutes) {
		
	}

	@Override
	public void showAds(boolean show) {

	}

	@Override
	public void openURL(String url) {
		
	}
	
	@Override
	public void shareApp() {
		
	}
}
