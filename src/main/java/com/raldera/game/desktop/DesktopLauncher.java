package com.raldera.game.desktop;

import com.raldera.game.SnakeGameClass;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Starts the game in a desktop window.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Snake";
		config.width = 816;
		config.height = 480;
		// Closing the window then ends Maven's exec:java normally instead of with System.exit(-1).
		config.forceExit = false;
		new LwjglApplication(new SnakeGameClass(new DesktopActivityRequestHandler()), config);
	}
}
