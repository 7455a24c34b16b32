package com.raldera.screens;

import com.raldera.game.SnakeGameClass;
import com.raldera.gameworld.SnakeGameRenderer;
import com.raldera.gameworld.SnakeGameWorld;
import com.raldera.tools.InputHandler;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

/**
 *
 * Class that represents main game screen instance. Initialize world instance and game renderer instance.
 *
 * **/
public class SnakeGameScreen implements Screen {

	//values
	private float runTime = 0;
	//instances
	private SnakeGameWorld gameWorld;
	private SnakeGameRenderer gameRenderer;

	/**
	 * Constructor. Create world, renderer instances and setup input handler.
	 * @param game
	 */
	public SnakeGameScreen(SnakeGameClass game){
		Gdx.app.log("SnakeGameScreen", "Attached");
		//get screen width and height
		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		//calculate game world width and height
		float gameWidth = 204;
		// The world is always 204 units wide and its height keeps the screen's aspect ratio. On a
		// 1920x1080 screen this gives 1080 / (1920 / 204) = 114.75, which the int casts below
		// truncate to 114.
		float gameHeight = screenHeight / (screenWidth / gameWidth);

		gameWorld = new SnakeGameWorld((int)gameWidth, (int)gameHeight, game);
		// These factors map touch pixels to world units. The y factor uses the unrounded height,
		// so on 1920x1080 both factors are about 9.41.
		Gdx.input.setInputProcessor(new InputHandler(gameWorld, screenWidth / gameWidth, screenHeight / gameHeight));
		gameRenderer = new SnakeGameRenderer(gameWorld, (int)gameWidth, (int)gameHeight);

		//set entities instances link to the renderer class
		gameWorld.setRenderer(gameRenderer);
	} //constructor

	/**
	 * Show the screen.
	 */
	@Override
	public void show() {
		Gdx.app.log("SnakeGameScreen", "show");
	} //show()

	/**
	 * Called every frame. Update game logic and draw renderer.
	 * @param delta time from last frame.
	 */
	@Override
	public void render(float delta) {
		runTime += delta;
		gameWorld.update(delta);
		// The world is updated before drawing so each frame shows the current state. runTime is
		// the total time since the screen was created and drives the looping animations.
		gameRenderer.render(delta, runTime);
	} //render()

	@Override
	public void resize(int width, int height) {
		Gdx.app.log("SnakeGameScreen", "resize");
	} //resize()

	@Override
	public void pause() {
		Gdx.app.log("SnakeGameScreen", "pause");
	} //pause()

	@Override
	public void resume() {
		Gdx.app.log("SnakeGameScreen", "resume");
	} //resume()

	@Override
	public void hide() {
		Gdx.app.log("SnakeGameScreen", "hide");
	} //hide()

	@Override
	public void dispose() {
		Gdx.app.log("SnakeGameScreen", "dispose");
		gameRenderer.dispose();
	} //dispose()

}
