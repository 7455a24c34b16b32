/*
 * Runs a snake game's state and rules: a state machine that switches music and ads, the per-frame
 * movement step, eating food, collisions with the snake and the borders, speed changes and the
 * list of recent scores. A screen calls update each frame, which moves the live snake only in
 * RUNNING and the demo snake in every other state. Speed, step size, wall mode and the path are
 * public statics, shared through the class rather than through an instance. Settings, sounds and
 * saved scores all go through AssetLoader, and setRenderer must be called before anything shows a
 * tooltip.
 */
package com.raldera.gameworld;

import com.raldera.game.SnakeGameClass;
import com.raldera.objects.Cook;
import com.raldera.objects.Path;
import com.raldera.objects.ScrollHandler;
import com.raldera.objects.Snake;
import com.raldera.tools.AssetLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class SnakeGameWorld {
	
	public static int gameWidth; 
	public static int gameHeight;
	/**
	 * Pixels per second, kept between one and four snake widths by updateVelocity; each frame
	 * multiplies it by the clamped delta to get moveDelta.
	 */
	public static int velocity;
	
	public static int borderSize = 5;
	public static Path path;
	
	public static float moveDelta;
	/**
	 * Cached copy of the saved walls setting, so each frame does not have to query AssetLoader;
	 * setWallsState keeps the two in step.
	 */
	public static boolean walls;
	
	public enum GameState {
		MENU, READY, RUNNING, GAMEOVER, HIGHSCORE, PAUSE
	}
	
	/**
	 * Starts on the menu track so the first setState call has a track to stop.
	 */
	private Sound currentMusic = AssetLoader.musicMenu;
	
	
	private GameState currentState;
	
	private int score = 0;
	/**
	 * Score that must be passed before the next automatic +1 speed step; it rises in steps of 50.
	 */
	private int nextAcceleration = 50;
	
	private ArrayList<Rectangle> borders;
	private Snake snake;
	private Snake demoSnake;
	private ArrayList<Cook> food;
	private ScrollHandler scroller;
	
	private String tooltip = "";
	private boolean tooltipShow = false;
	
	private ArrayList<Integer> scores;
	
	private SnakeGameRenderer renderer; 


	private SnakeGameClass game;
	
	public SnakeGameWorld(int gameWidth, int gameHeight, SnakeGameClass game) {
		
		this.game = game;
		
		snake = new Snake(100, 50, 10, 10);
		
		// The demo snake starts with four extra parts so the non-running screens show a visible
		// body.
		demoSnake = new Snake(gameWidth / 2, 10, 10, 10);
		demoSnake.addSnakePart();
		demoSnake.addSnakePart();
		demoSnake.addSnakePart();
		demoSnake.addSnakePart();
		
		SnakeGameWorld.gameWidth = gameWidth;
		SnakeGameWorld.gameHeight = gameHeight;
		
		scroller = new ScrollHandler(this, gameHeight);
		
		food = new ArrayList<Cook>();
		
		food.add(new Cook(gameWidth, gameHeight));
		food.add(new Cook(gameWidth, gameHeight));
		food.add(new Cook(gameWidth, gameHeight));
		food.add(new Cook(gameWidth, gameHeight));
		food.add(new Cook(gameWidth, gameHeight));
	
		borders = new ArrayList<Rectangle>();
		
		// Four strips, borderSize thick, along the top, left, right and bottom edges; they only
		// kill the snake while walls is on.
		borders.add(new Rectangle(0, 0, gameWidth, borderSize));
		borders.add(new Rectangle(0, 0, borderSize, gameHeight));
		borders.add(new Rectangle(gameWidth - borderSize, 0, borderSize, gameHeight));
		borders.add(new Rectangle(0, gameHeight - borderSize, gameWidth, borderSize));
		
		path = new Path();
		
		velocity = snake.getWidth();
		
		scores = new ArrayList<Integer>();
		
		setState(GameState.MENU);
		
		walls = isWalls();
		
		// Replaces the empty list made above with the saved scores.
		scores = AssetLoader.loadArray("scores");
	}
	
	public void setState(GameState state) {
		this.currentState = state;
		
		// Stops the old track before the new one is chosen, so two tracks never play at once.
		currentMusic.stop();
		
		switch (currentState) {
			case MENU:
				currentMusic = AssetLoader.musicMenu;
				break;
			case READY:
				currentMusic = AssetLoader.musicReady;
				break;
			case RUNNING:
				currentMusic = AssetLoader.musicRunning;
				break;
			case GAMEOVER:
				currentMusic = AssetLoader.musicGameOver;
				break;
			case HIGHSCORE:
				currentMusic = AssetLoader.musicScores;
				break;
			case PAUSE:
				currentMusic = AssetLoader.musicReady;
				break;
		}
		
		// The track is always started and then paused at once when music is off, so setMusicState
		// can later resume it in place.
		currentMusic.loop();
		
		if (!isMusic()) {
			currentMusic.pause();
		}
	}
	
	public void update(float delta) {
		if (currentState == GameState.RUNNING) {
			updateRunning(delta);
		} else {
			updateDemoSnake(delta);
		}
	}
	
	/**
	 * Example with a snake width of 10: velocity 40 plus 1 gives 41, which is clamped back to 40.
	 * The tooltip still reports the requested change even when clamping undoes it.
	 */
	private void updateVelocity(int value) {
		velocity = velocity + value;
		if (value > 0) 
			setTooltip("+" + value + " speed");
		else 
			setTooltip("-" + -value + " speed");
		
		if (velocity < snake.getWidth()) {
			velocity = snake.getWidth();
		}
		if (velocity > snake.getWidth() * 4) {
			velocity = snake.getWidth() * 4;
		}
	}
	
	private void updateVelocityByScore(int score) {
		// Only one step happens per call. A score of 51 moves the threshold to 100 and adds 1
		// speed; a jump from 40 to 160 still adds only one step.
		if (score > nextAcceleration) {
			nextAcceleration = nextAcceleration + 50;
			updateVelocity(1);
		}
	}
	
	private void setTooltip(String text) {
		this.tooltip = text;
		this.tooltipShow = true;
		// Resets the renderer's repeat count so the new text is displayed afresh; renderer is null
		// until setRenderer is called.
		renderer.setRepeatTooltipCount(0);
	}
	
	private void afterEat(Cook cook) {
		switch (cook.getType()) {
			case DELETEPART:
				snake.deleteSnakePart();
				setTooltip("-1 bone");
				System.out.println("delete part");
				break;
			case INCREASESPEED:
				snake.addSnakePart();
				updateVelocity(1);
				System.out.println("increase speed");
				break;
			case DECREASESPEED:
				snake.addSnakePart();
				updateVelocity(-1);
				System.out.println("decrease speed");
				break;
			case SIMPLE:
				snake.addSnakePart();
				setTooltip("+1 bone");
				System.out.println("simple cook");
		}
		// increase score
		score = score + cook.getScore();
		updateVelocityByScore(score);
	}
	
	/*
	 * eating code
	 */
	private boolean timeToEat(){
		boolean eat = false; 

		// The break right after food.remove is needed, because continuing to iterate an ArrayList
		// after removing from it would throw ConcurrentModificationException. At most one cook is
		// eaten per frame.
		for (Cook cook : food) {
			if (Intersector.overlaps(snake.getFront(), cook.getRect())) {
				afterEat(cook);
				food.remove(cook);
				eat = true;
				break;
			}
		}
		return eat;
	}
	
	private boolean isBorderCollides() {
		boolean collide = false;
		for (Rectangle border : borders) {
			if (Intersector.overlaps(snake.getFront(), border)) {
				collide = true;
				break;
			}
		}
		return collide;
	}
	
	/**
	 * Keeps calling rePos on a fresh cook until it overlaps neither the existing food nor the
	 * snake, then returns it.
	 */
	Cook newCook() {
		Cook cook = new Cook(gameWidth, gameHeight);
		while(true) {
			boolean found = false;
			for (Cook oldCook : food) {
				if (Intersector.overlaps(cook.getRect(), oldCook.getRect())) {
					cook.rePos(gameWidth, gameHeight);
					found = true;
				}
			}
			if (snake.collidesWithNewCook(cook.getRect())) {
				cook.rePos(gameWidth, gameHeight);
				found = true;
			}
			if (!found) break;
		}
		return cook;
	}
	
	/*
	 * update for the running game
	 */
	public void updateRunning(float delta) {
		
		float dt = delta;
		// Caps the step at 0.15 s so a long frame cannot make the snake jump far. For example,
		// velocity 10 gives a moveDelta of at most 1.5.
		if (delta > .15f) dt = .15f;

		moveDelta = velocity * dt;
		
		snake.update();
		
		// Eating is checked before death, and each eaten cook is replaced right away, which keeps
		// the food count constant.
		if(snake.isAlive() && timeToEat()) {
			if (isSound()) AssetLoader.coin.play();
			food.add(newCook());
		}
		
		// The isAlive guard makes the death branch run once; after snake.die() later frames skip
		// it. Border hits count only when walls is true.
		if(snake.isAlive() && (snake.collides() || (isBorderCollides() && walls))) {
			if (isSound()) AssetLoader.dead.play();
			
			renderer.prepareTransition(255, 255, 255, 3.3f);
			System.out.println("dead");
			
			snake.die();
			snake.decelerate();
			game.getHandler().showAds(true);
			Gdx.app.log("SnakeGameScreen", "banner");
			setState(GameState.GAMEOVER);
			setScores(score);
		}
	}

	private void setScores(int score) {
		if (score > AssetLoader.getHighScore()) {
			AssetLoader.setHighScore(score);
		}
		// Newest score goes first. Adding to a full list of five makes six, and removing index 5
		// drops the oldest.
		scores.add(0, score);
		if (scores.size() > 5) {
			scores.remove(5);
		}
		
		AssetLoader.saveArray(scores, "scores");
	}
	
	public void updateDemoSnake(float delta) {
		// Unlike updateRunning, delta is not capped here.
		moveDelta = velocity * delta;
		demoSnake.updateDemo();
	}
	
	public Snake getSnake() {
		return snake;
	}
	
	public Snake getDemoSnake() {
		return demoSnake;
	}
	
	public int getGameWidth() {
		return gameWidth;
	}
	
	public int getGameHeight() {
		return gameHeight;
	}
	
	public ScrollHandler getScroller() {
		return scroller;
	}
	
	public int getScore() {
		return score;
	}
	
	public int getHighScore() {
		return AssetLoader.getHighScore();
	}
	public void addScore(int increment) {
		score += increment;
	}
	
	public void start() {
		setState(GameState.RUNNING);
		game.getHandler().showAds(false);
	}
	
	public void ready() {
		setState(GameState.READY);
		game.getHandler().showAds(true);
	}
	
	public void highScores() {
		setState(GameState.HIGHSCORE);
		game.getHandler().showAds(true);
	}
	
	/**
	 * Toggles between RUNNING and PAUSE; in any other state the call does nothing.
	 */
	public void pause() {
		if (isRunning()) {
			setState(GameState.PAUSE);
			game.getHandler().showAds2(true);
		} else if (isPause()) {
			setState(GameState.RUNNING);
			game.getHandler().showAds2(false);
		}
	}
	
	public void restart() {
		game.getHandler().showAds(false);
		setState(GameState.MENU);
		// Resets the score, the acceleration threshold, the speed and the path. The food stays
		// where it was.
		score = 0;
		nextAcceleration = 50;
		snake.onRestart();
		velocity = snake.getWidth();
		path.clear();
	}
	
	public boolean isReady() {
		return currentState == GameState.READY;
	}
	
	public boolean isGameOver() {
		return currentState == GameState.GAMEOVER;
	}
	
	public boolean isPause() {
		return currentState == GameState.PAUSE;
	}
	
	public boolean isHighScore() {
		return currentState == GameState.HIGHSCORE;
	}
	
	public boolean isMenu() {
		return currentState == GameState.MENU;
	}
	
	public boolean isRunning() {
		return currentState == GameState.RUNNING;
	}
	public void setRenderer(SnakeGameRenderer snakeGameRenderer) {
		renderer = snakeGameRenderer;
	}

	public ArrayList<Cook> getFood() {
		return food;
	}
	
	public ArrayList<Rectangle> getBorders() {
		return borders;
	}
	
	public int getBorderSize() {
		return borderSize;
	}
	
	public String getTooltip() {
		return tooltip;
	}
	
	public boolean getTooltipShow() {
		return tooltipShow;
	}
	
	public void setTooltipShow(boolean value) {
		this.tooltipShow = value;
	}
	public boolean isSound() {
		return AssetLoader.getSoundState();
	}
	
	public void setSoundState(boolean value) {
		AssetLoader.setSoundState(value);
	}
	
	public boolean isMusic() {
		return AssetLoader.getMusicState();
	}
	
	public void setMusicState(boolean value) {
		AssetLoader.setMusicState(value);
		// Resumes or pauses the current track in place rather than restarting it.
		if (value)
			currentMusic.resume();
		else
			currentMusic.pause();
	}
	
	public boolean isWalls() {
		return AssetLoader.getWallsState();
	}
	
	public void setWallsState(boolean value) {
		AssetLoader.setWallsState(value);
		walls = value;
	}

	public ArrayList<Integer> getScores() {
		return scores;
	}

}
