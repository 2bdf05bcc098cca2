package com.ixvonor.virtualpet2;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Desktop start: a 480x800 window, the layout every screen is scaled from.
 */
public class Main {
	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Virtual Pet";
		// Keep 480x800: Player in the tests opens the same size, and its taps use layout
		// coordinates scaled from it.
		cfg.width = 480;
		cfg.height = 800;
		cfg.forceExit = false; // a closed window ends the start normally, not with System.exit(-1)
		new LwjglApplication(new Game(new DesktopCommunicator()), cfg);
	}
}
