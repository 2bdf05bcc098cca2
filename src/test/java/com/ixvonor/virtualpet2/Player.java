package com.ixvonor.virtualpet2;

import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.TextInputListener;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Plays the game as Main starts it, through a scripted device: taps at layout coordinates (y from
 * the bottom), held keys and the answer to the name prompt. Reads and actions run on the render
 * thread. As a rule, each test begins on a first launch with the welcome dialog closed.
 */
class Player extends ExternalResource {
	/** Every request the game made of its host, one line each. */
	final List<String> host = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Keys held down, read by the device on the render thread; StartTest also adds to it from the
	 * test thread.
	 */
	final Set<Integer> keys = ConcurrentHashMap.newKeySet();
	/** The answer typed into the name prompt; null cancels it. */
	volatile String name = "Hippo";
	volatile String prompt;
	private volatile boolean touched;
	private volatile int touchX, touchY;
	Game game;
	private Thread loop;

	@Override
	protected void before() throws Exception {
		wipe();
		start();
		tap(249, 269); // the welcome dialog's OK
	}

	@Override
	protected void after() {
		try {
			exit();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Forgets the saved game, as on a first launch. */
	static void wipe() {
		// The file libGDX's desktop backend keeps preferences in, under the user's home folder.
		new File(System.getProperty("user.home"), ".prefs/virtualpet2").delete();
	}

	/** A source of chance that always gives the same value. */
	static Random fixed(final float value) {
		// nextInt always gives 0, the first choice, whatever the bound.
		return new Random() {
			@Override public float nextFloat() { return value; }
			@Override public int nextInt(int bound) { return 0; }
		};
	}

	Player start() throws Exception {
		keys.clear();
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.width = 480;
		cfg.height = 800;
		cfg.forceExit = false;
		game = new Game(new DesktopCommunicator() {
			@Override public void setNotification(String title, String message, int minutes) { host.add("notification " + minutes + " " + title + " / " + message); }
			@Override public void openURL(String url) { host.add("open " + url); }
			@Override public void shareApp() { host.add("share"); }
		}) {
			@Override
			public void create() {
				// Kept so closed() can join the render thread and wait for the final save.
				loop = Thread.currentThread();
				// Set before super.create(), so the game's first reads already see the scripted
				// device.
				Gdx.input = device();
				super.create();
			}
		};
		Gdx.gl = null; // a new window must not set the closed one's viewport
		new LwjglApplication(game, cfg);
		until(() -> game.state == Game.STATE_RUNNING);
		return this;
	}

	Player restart() throws Exception {
		exit();
		return start();
	}

	void exit() throws InterruptedException {
		Gdx.app.exit();
		closed();
	}

	/** Waits until the game has closed and saved. */
	void closed() throws InterruptedException {
		// Gives up after two minutes without failing.
		loop.join(120000);
	}

	Preferences prefs() {
		return game.prefs;
	}

	RenderGame room() {
		return game.rendergame;
	}

	/** Runs c on the render thread, between two frames, and returns its result. */
	<T> T on(Callable<T> c) throws Exception {
		FutureTask<T> task = new FutureTask<T>(c);
		Gdx.app.postRunnable(task);
		try {
			return task.get(120, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			// Unwraps the render thread's exception so the test sees it as itself.
			throw (Exception) e.getCause();
		}
	}

	void act(Runnable r) throws Exception {
		on(Executors.callable(r));
	}

	void frames(int n) throws Exception {
		for (int i = 0; i < n; i++) on(() -> null);
	}

	/** Lets at least this much game time pass (a frame moves the game by 0.04 s at most). */
	void play(float seconds) throws Exception {
		// Adds the clamped delta, so a slow frame counts as no more than 0.04 s and the loop
		// cannot end early.
		for (float t = 0; t < seconds; t += on(() -> Math.min(0.04f, Gdx.graphics.getDeltaTime()))) ;
	}

	void until(Callable<Boolean> c) throws Exception {
		// 1000 tries 50 ms apart, so at least 50 s before it fails.
		for (int i = 0; i < 1000; i++) {
			if (on(c)) return;
			Thread.sleep(50);
		}
		fail("the game never got there");
	}

	/**
	 * Touches the layout point (x, y from the bottom) for exactly one frame. The window can report
	 * another height for a while after it opens, so the point is placed as the game reads it back.
	 */
	void tap(int x, int y) throws Exception {
		act(() -> {
			touchX = Math.round(x * RenderGame.Sx);
			// libGDX reads touch y from the top of the window, so the point is flipped with the
			// current height.
			touchY = Gdx.graphics.getHeight() - Math.round(y * RenderGame.Sy);
			touched = true;
			// Posted from inside a runnable, so it runs on the next loop, before that frame
			// renders.
			Gdx.app.postRunnable(() -> touched = false);
		});
		frames(1);
	}

	/** Holds a key down for at least this many frames. */
	void hold(int key, int frames) throws Exception {
		act(() -> keys.add(key));
		frames(frames);
		act(() -> keys.remove(key));
	}

	private Input device() {
		return (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] {Input.class}, (proxy, m, args) -> {
			switch (m.getName()) {
			case "getX": return touchX;
			case "getY": return touchY;
			case "justTouched": return touched;
			case "isKeyPressed": return keys.contains(args[0]);
			case "getTextInput":
				TextInputListener listener = (TextInputListener) args[0];
				String answer = name;
				// Records the prompt as "title [default]" for the tests to check.
				prompt = args[1] + " [" + args[2] + "]";
				// Answered later on the render thread, not inside the call, as a dialog would
				// answer.
				Gdx.app.postRunnable(() -> {
					if (answer == null) listener.canceled();
					else listener.input(answer);
				});
				return null;
			}
			// Every other Input method returns false, 0 or null, so the game sees no other input.
			Class<?> r = m.getReturnType();
			if (r == boolean.class) return false;
			if (r == int.class) return 0;
			if (r == float.class) return 0f;
			return r == long.class ? (Object) 0L : null;
		});
	}
}
