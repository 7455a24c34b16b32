/*
 * Draws one frame of the snake game, choosing the screen from the world's state: menu, running,
 * pause, game over, ready or high scores. All sprites and text go through one SpriteBatch between
 * begin and end, and a full-screen fade overlay is then drawn with a ShapeRenderer whose opacity
 * is tweened from 1 to 0. Wobble angle, flash size and rotation, and blink counters are fields
 * advanced once per draw call, so these animations run at frame rate, not by delta. The
 * constructor needs the input processor to be an InputHandler and the AssetLoader fields to be
 * loaded already.
 */
package com.raldera.gameworld;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.raldera.objects.Cook;
import com.raldera.objects.Snake;
import com.raldera.objects.SnakePart;
import com.raldera.tools.AssetLoader;
import com.raldera.tools.InputHandler;
import com.raldera.tweenaccessors.Value;
import com.raldera.tweenaccessors.ValueAccessor;
import com.raldera.ui.SimpleButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

import java.util.List;

public class SnakeGameRenderer {
	private OrthographicCamera camera;
	private ShapeRenderer shapeRenderer;

	private TweenManager manager;
	/**
	 * Opacity of the transition overlay; it is tweened toward 0, and drawTransition draws only
	 * while it is above 0.
	 */
	private Value alpha = new Value();

	private SpriteBatch batcher;
	private Color transitionColor;

	private int gameHeight;
	private int gameWidth;
	private SnakeGameWorld gameWorld;

	private Snake snake;
	private Snake demoSnake;

	private TextureRegion bg;
	private TextureRegion bgRunning;
	private TextureRegion bgGameOver;
	private TextureRegion bgReady;
	private TextureRegion bgScores;
	private TextureRegion snakeLogo;
	private TextureRegion flash;
	private TextureRegion flashBlue;
	private TextureRegion lastResults;
	private TextureRegion highResult;

	private Animation snakeAnimation;
	private Animation snakeBodyAnimation;

	/**
	 * Frame counters for blinking text: text shows while counter/20 is even (frames 0–19 on, 20–39
	 * off) and the counter wraps after passing 200.
	 */
	private int repeatTooltipCount = 0;
	private int repeatPauseCount = 0;

	/**
	 * Wobble angle in degrees, stepped by rotateShiftValue on each snake draw; starting at 0 it
	 * climbs to 11, flips, falls to -11 and flips again.
	 */
	private float rotateShift = 0;
	private float rotateShiftValue = 1;
	
	private float rotateFlash=0;	
	private float centerFlashX, centerFlashY;
	private float sizeFlash;
	/**
	 * Per-frame size step of the menu flash, flipped between -0.2 and 0.2 at the size limits.
	 */
	private float resizeFlash=-0.2f;
	private List<SimpleButton> menuButtons;
	private List<SimpleButton> arrowButtons;

	public SnakeGameRenderer(SnakeGameWorld world, int gameWidth, int gameHeight) {
		gameWorld = world;
		this.gameHeight = gameHeight;
		this.gameWidth = gameWidth;
		// Throws ClassCastException if the active input processor is not an InputHandler.
		menuButtons=((InputHandler) Gdx.input.getInputProcessor()).getMenuButtons();
		arrowButtons=((InputHandler) Gdx.input.getInputProcessor()).getArrowButtons();
		initGameObjects();
		initAssets();
		setupTweens();

		camera = new OrthographicCamera();
		camera.setToOrtho(true, gameWidth, gameHeight);

		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(camera.combined);

		batcher = new SpriteBatch();
		// Attach batcher to camera
		batcher.setProjectionMatrix(camera.combined);

		// Must exist before prepareTransition, which writes into it.
		transitionColor = new Color();
		// Starts each session with a white overlay fading out over half a second; this replaces
		// the tween manager that setupTweens just created.
		prepareTransition(255, 255, 255, .5f);
		// Integer division: a height of 480 gives 160.
		sizeFlash = gameHeight/3;
	}

	private void setupTweens() {
		Tween.registerAccessor(Value.class, new ValueAccessor());
		manager = new TweenManager();
		Tween.to(alpha, -1, .5f).target(0).ease(TweenEquations.easeOutQuad)
				.start(manager);

	}

	private void initGameObjects() {
		snake = gameWorld.getSnake();
		demoSnake = gameWorld.getDemoSnake();
	}

	private void initAssets() {
		bg = AssetLoader.bg;
		
		bgRunning = AssetLoader.bgRunning;
		bgGameOver = AssetLoader.bgGameOver;
		bgReady = AssetLoader.bgReady;
		bgScores = AssetLoader.bgScores;
		highResult = AssetLoader.highResult;
		lastResults = AssetLoader.lastResults;
		snakeAnimation = AssetLoader.snakeAnimation;
		snakeBodyAnimation = AssetLoader.snakeBodyAnimation;
		snakeLogo = AssetLoader.snakeLogo;
		flash = AssetLoader.flash;
		flashBlue = AssetLoader.flashBlue;
			
	}

	/**
	 * Walks the body's linked list recursively, one call per part, so recursion depth equals body
	 * length. Each part is turned by its direction plus the wobble, with the wobble's sign flipped
	 * from one part to the next so neighbours sway in opposite directions.
	 */
	private void drawSnakePart(float runTime, SnakePart part, boolean rotateDirection) {
		float rotate = 0;
		// Any direction not listed leaves the angle at 0.
		switch (part.getDirection()){
			case LEFT: { rotate = 0;break;}
			case RIGHT: {rotate = 180;break;}
			case UP: {rotate = 90;break;}
			case DOWN: {rotate = 270;break;}

		}
		batcher.draw(snakeBodyAnimation.getKeyFrame(runTime),
				part.getX(), part.getY(), part.getWidth() / 2,
				part.getHeight() / 2, part.getWidth(), part.getHeight(), 1, 1,
				rotateDirection?(rotate+rotateShift):(rotate-rotateShift));
		if (part.getNextPart()!=null){
			drawSnakePart(runTime,part.getNextPart(),!rotateDirection);
		}
	}
	private void updateRotateShift10(){
		rotateShift += rotateShiftValue;
		if (rotateShift > 10) {
			rotateShiftValue = -1;
		} else if (rotateShift < -10) {
			rotateShiftValue = 1;
		}
	}

	/**
	 * The demo head ignores direction and turns only by the wobble.
	 */
	private void drawDemoSnake(float runTime) {
		batcher.draw(snakeAnimation.getKeyFrame(runTime), demoSnake.getX(),
				demoSnake.getY(), demoSnake.getWidth() / 2,
				demoSnake.getHeight() / 2, demoSnake.getWidth(),
				demoSnake.getHeight(), 1, 1, rotateShift);
		if (demoSnake.getBody()!=null){
			drawSnakePart(runTime, demoSnake.getBody(), true);
		}
		// Runs once per draw, so the wobble moves one degree per frame.
		updateRotateShift10();
	}

	// Running
	private void drawSnake(float runTime) {
		float rotate = 0;
		switch (snake.getDirection()){
			case LEFT: { rotate = 0;break;}
			case RIGHT: {rotate = 180;break;}
			case UP: {rotate = 90;break;}
			case DOWN: {rotate = 270;break;}
		}
		batcher.draw(snakeAnimation.getKeyFrame(runTime), snake.getX(),
				snake.getY(), snake.getWidth() / 2, snake.getHeight() / 2,
				snake.getWidth(), snake.getHeight(), 1, 1, rotate+rotateShift);
		if (snake.getBody()!=null){
			drawSnakePart(runTime, snake.getBody(), true);
		}
		updateRotateShift10();
	}

	/**
	 * Rotation wraps after 360. Size bounces between just under 20 and just over twice the game
	 * height in 0.2 steps. The top-left corner is recomputed so the square stays centred on
	 * (gameWidth/6, gameHeight*2/3); for example, a 320×480 game with size 160 gives corner (-27,
	 * 240).
	 */
	private void updateFlash(){
		rotateFlash+=1;
		if (rotateFlash>360) rotateFlash=0;
		sizeFlash+=resizeFlash;
		if (sizeFlash< 20) resizeFlash=0.2f;
		if (sizeFlash> gameHeight*2) resizeFlash=-0.2f;
		centerFlashX=gameWidth/6-sizeFlash/2;
		centerFlashY=gameHeight*2/3-sizeFlash/2;
	}
	
	private void drawMenuUI() {
		batcher.draw(bg, 0, 0, gameWidth, gameHeight);

		// Four copies at staggered angles make the flash look denser; the blue ones are drawn
		// first, under the others.
		batcher.draw(flashBlue,centerFlashX, centerFlashY,sizeFlash/2,sizeFlash/2,sizeFlash,sizeFlash,1,1,rotateFlash+22.5f);
		batcher.draw(flashBlue,centerFlashX, centerFlashY,sizeFlash/2,sizeFlash/2,sizeFlash,sizeFlash,1,1,rotateFlash+65.5f);
		batcher.draw(flash,centerFlashX, centerFlashY,sizeFlash/2,sizeFlash/2,sizeFlash,sizeFlash,1,1,rotateFlash);
		batcher.draw(flash,centerFlashX, centerFlashY,sizeFlash/2,sizeFlash/2,sizeFlash,sizeFlash,1,1,rotateFlash+45);
		// Updated after drawing, so each frame shows the values computed in the previous frame.
		updateFlash();
		
		batcher.draw(snakeLogo, 20,gameHeight / 2 - gameHeight / 6,
				gameWidth / 3, gameHeight / 3);		
		for (SimpleButton menuButton: menuButtons){
			menuButton.draw(batcher);
		}
	}

	private void drawFood(float runTime) {
		for (Cook cook: gameWorld.getFood()){
			cook.draw(batcher,runTime);
		}
	}

	private void drawBorders() {
		// Draw Running Background
		batcher.draw(bgRunning, 0, 0, gameWidth, gameHeight);
	}

	private void drawArrows() {
		for (SimpleButton arrowButton: arrowButtons){
			arrowButton.draw(batcher);
		}
	}

	private void drawReady() {
		batcher.draw(bgReady, 0, 0, gameWidth, gameHeight);
	}

	private void drawGameOver() {
		batcher.draw(bgGameOver, 0, 0, gameWidth, gameHeight);
	}

	private void drawPause() {
		// Centring assumes about 10 px per character: half of 5 chars × 10 px is 25 px left of
		// centre.
		int length = "PAUSE".length();
		if((repeatPauseCount/20)%2==0){
			// A white copy 1 px down-right of the blue one acts as a shadow.
			AssetLoader.whiteFont.draw(batcher, "PAUSE", gameWidth / 2 - length * 5+1,
					gameHeight / 2+1);
			AssetLoader.blueFont.draw(batcher, "PAUSE", gameWidth / 2 - length * 5,
					gameHeight / 2);
				
		}
		repeatPauseCount++;
		if (repeatPauseCount>200){
			repeatPauseCount=0;
			gameWorld.setTooltipShow(false);			
		}
	}
	
	private void drawScore() {
		// Right-aligns the score 10 px from the edge; width 320 and score 123 give x = 320 - 10 -
		// 15 = 295.
		int length = String.valueOf(gameWorld.getScore()).length();
		AssetLoader.whiteFont.draw(batcher, "" + gameWorld.getScore(), gameWidth - 10 - length * 5+1,
				10+1);
		AssetLoader.orangeFont.draw(batcher, "" + gameWorld.getScore(), gameWidth - 10 - length * 5,
				10);
	}

	private void drawBestScores() {
		// Draw Scores Background

		batcher.draw(bgScores, 0, 0, gameWidth, gameHeight);
		batcher.draw(highResult, 0, 0, gameWidth / 2, gameWidth / 6);
		batcher.draw(lastResults, gameWidth / 3, gameHeight / 3, gameWidth / 2,
				gameWidth / 6);
		// Shifts the high score left by only 1 px per digit.
		int length = String.valueOf(gameWorld.getHighScore()).length();
		AssetLoader.whiteFontBig.draw(batcher,
				String.valueOf(gameWorld.getHighScore()), gameWidth / 6 - length+1,
				gameHeight / 4+1);
		AssetLoader.orangeFontBig.draw(batcher,
				String.valueOf(gameWorld.getHighScore()), gameWidth / 6 - length,
				gameHeight / 4);
		// Lines start just below the lastResults image, which is gameWidth/6 tall at y =
		// gameHeight/3, and each line sits 10 px below the previous one.
		for (int i = 0; i != gameWorld.getScores().size(); i++) {
			AssetLoader.whiteFont.draw(batcher, (i + 1) + " :  "
					+ gameWorld.getScores().get(i), gameWidth / 2+1, gameHeight / 3
					+ gameWidth / 6 + i * 10+1);
			AssetLoader.blueFont.draw(batcher, (i + 1) + " :  "
					+ gameWorld.getScores().get(i), gameWidth / 2, gameHeight / 3
					+ gameWidth / 6 + i * 10);
		}
	}
	
	/**
	 * Blinks the tooltip only while the world's flag is set; after 201 frames it clears that flag
	 * and resets the counter, and setRepeatTooltipCount lets callers restart the count.
	 */
	private void drawTooltip() {
		if (gameWorld.getTooltipShow()){
			if((repeatTooltipCount/20)%2==0){
				AssetLoader.whiteFont.draw(batcher, gameWorld.getTooltip(), 15,
						10+1);
				AssetLoader.blueFont.draw(batcher, gameWorld.getTooltip(), 15, 10);
			}
			repeatTooltipCount++;
			if (repeatTooltipCount>200){
				repeatTooltipCount=0;
				gameWorld.setTooltipShow(false);
			}
		}
	}

	public void render(float delta, float runTime) {
		// This is pretty much all of the drawing methods

		// Fill the entire screen with black to prevent potential flickering.
		Gdx.gl.glClearColor(0, 0, 0, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Begin SpriteBatch				
		batcher.begin();
		// Disabling and then enabling leaves blending on for the whole batch.
		batcher.disableBlending();
		batcher.enableBlending();

		// Checked in this order; if no state matches, only the clear and the overlay appear. Later
		// draws land on top of earlier ones, so the background always comes first, except in the
		// ready state, where the demo snake is drawn before bgReady.
		if (gameWorld.isMenu()) {
			drawMenuUI();
			drawDemoSnake(runTime);
		} else if (gameWorld.isRunning()) {
			drawBorders();
			drawArrows();
			drawSnake(runTime);
			drawFood(runTime);
			drawScore();
			drawTooltip();
		} else if (gameWorld.isPause()) {
			drawBorders();
			drawArrows();
			drawSnake(runTime);
			drawFood(runTime);		
			drawScore();
			drawTooltip();
			drawPause();
		} else if (gameWorld.isGameOver()) {
			drawGameOver();
			drawDemoSnake(runTime); // To move the snake
		} else if (gameWorld.isReady()) {
			drawDemoSnake(runTime); // To move the snake
			drawReady();
		} else if (gameWorld.isHighScore()) {
			drawDemoSnake(runTime); // To move the snake
			drawBestScores();
		}

		batcher.end();

		// Drawn after the batch ends so the ShapeRenderer is not used while the batch is active,
		// and so the overlay covers every sprite.
		drawTransition(delta);

	}

	/**
	 * Channels are given in 0–255 and scaled to 0–1, so 255 becomes 1.0. Alpha is reset to 1 and a
	 * new manager replaces the old one, which drops any fade still in progress.
	 */
	public void prepareTransition(int r, int g, int b, float duration) {
		transitionColor.set(r / 255.0f, g / 255.0f, b / 255.0f, 1);
		alpha.setValue(1);
		Tween.registerAccessor(Value.class, new ValueAccessor());
		manager = new TweenManager();
		Tween.to(alpha, -1, duration).target(0).ease(TweenEquations.easeOutQuad)
				.start(manager);
	}

	private void drawTransition(float delta) {
		if (alpha.getValue() > 0) {
			// The manager advances only while alpha is above 0; once the fade reaches 0, nothing
			// more is updated or drawn.
			manager.update(delta);
			// Blending is switched on by hand so the filled rectangle's alpha shows the scene
			// beneath it, and it is switched off again afterwards.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.begin(ShapeType.Filled);
			shapeRenderer.setColor(transitionColor.r, transitionColor.g,
					transitionColor.b, alpha.getValue());
			shapeRenderer.rect(0, 0, gameWidth, gameHeight);
			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}
	
	public void setRepeatTooltipCount(int value){
		repeatTooltipCount=value;
	}

	/**
	 * Frees only the renderers built here; regions taken from AssetLoader are left alone.
	 */
	public void dispose() {
		shapeRenderer.dispose();
		batcher.dispose();
	}
}
