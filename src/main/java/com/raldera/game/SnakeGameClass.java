package com.raldera.game;

import com.raldera.screens.SnakeGameScreen;
import com.raldera.tools.AssetLoader;
import com.badlogic.gdx.Game;

/**
 * The game that each platform starts. It keeps the platform's ad handler for the world.
 */
public class SnakeGameClass extends Game {

	private IActivityRequestHandler handler;

	public SnakeGameClass(IActivityRequestHandler handler) {
		this.handler = handler;
	}

	@Override
	public void create() {
		// The world and the renderer read the loaded assets, so they are loaded first.
		AssetLoader.load();
		setScreen(new SnakeGameScreen(this));
	}

	@Override
	public void dispose() {
		super.dispose();
		// Game.dispose() only hides the screen.
		getScreen().dispose();
		AssetLoader.dispose();
	}

	public IActivityRequestHandler getHandler() {
		return handler;
	}
}
