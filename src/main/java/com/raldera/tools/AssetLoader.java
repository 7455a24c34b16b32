/*
 * Loads every texture, sound and font the game uses into public static fields and manages a
 * persistent preferences store, so any class can read them after `load()` has run once. Each
 * sprite sheet is cut into fixed-size `TextureRegion` cells, and every region is flipped
 * vertically. Fonts get a negative vertical scale, so text and images share the same flipped
 * orientation. Some cells are grouped into ping-pong `Animation`s. The preference helpers and
 * `dispose()` use the static fields directly, so `load()` must run before any of them or they fail
 * on null.
 */
package com.raldera.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

/***
 *
 * Class that includes static (global) variable to initialize all assets.
 *
 * **/
public class AssetLoader {

	//textures
	public static Texture bgTexture, bgRunningTexture, snakeTexture, bgGameOverTexture,
						  bgScoresTexture, bgReadyTexture, scoresTextsTexture, arrowTexture, buttonTexture, buttonsTextTexture,
					      snakeLogoTexture, logoTexture, flashTexture, flashBlueTexture, cookTexture;
	//textureRegions
	public static TextureRegion bg, bgRunning, bgGameOver, bgReady, bgScores, highResult, lastResults, logo,
								snakeLogo, musicSwitchOn, musicSwitchOff, soundSwitchOn, soundSwitchOff,
								wallsSwitch, noWallsSwitch, scoresButtonUp, scoresButtonDown,
								playButtonDown, playButtonUp, flashBlue, flash, switcherLeft, switcherRight;
	//sounds
	public static Sound coin, dead, musicRunning, musicGameOver, musicMenu, musicReady, musicScores, arrowClick,
					    menuButtonClick, switcherClick;
	//preferences
	public static Preferences prefs;
	//other texture regions
	public static TextureRegion snakeHead1, snakeHead2, snakeHead3, snakeBody1, snakeBody2, snakeBody3,
								arrowUpDown, arrowUpUp, arrowLeftUp, arrowLeftDown, arrowRightUp, arrowRightDown,
								arrowDownUp, arrowDownDown, buttonUp, buttonDown;
	//fonts
	public static BitmapFont  orangeFont, orangeFontBig, blueFont, blueFontBig, whiteFont, whiteFontBig;
	//animations
	public static Animation snakeAnimation, snakeBodyAnimation;
	//cook textures
	public static TextureRegion cookPart11, cookPart12, cookPart13, cookPart14, cookPart21, cookPart22, cookPart23, cookPart24,
								cookPart31, cookPart32, cookPart33, cookPart34, cookPart41, cookPart42, cookPart43, cookPart44;
	/**
	 * Each cook animation plays the three regions of one row of the cook sheet: animation 1 uses
	 * row one, animation 4 uses row four.
	 */
	public static Animation cookAnimation1, cookAnimation2, cookAnimation3, cookAnimation4;

	/**
	 * Method that load whole game assets
	 * **/
	public static void load(){
		//BACKGROUNDS
		//bg
		bgTexture = new Texture(Gdx.files.internal("data/bg.png"));
		// Linear min/mag filtering smooths the image when the 240x120 region is scaled to the
		// screen. Every texture below uses the same setting.
		bgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The region is the 240x120 rectangle at the top-left corner of the image, with its origin
		// at (0, 0).
		bg = new TextureRegion(bgTexture, 0, 0, 240, 120);
		// Flips the region on the y axis only. All regions below get the same flip, and the fonts
		// match it with a negative y scale.
		bg.flip(false, true);
		//bgRunning
		bgRunningTexture = new Texture(Gdx.files.internal("data/bgRunning.png"));
		bgRunningTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		bgRunning = new TextureRegion(bgRunningTexture, 0, 0, 240, 120);
		bgRunning.flip(false, true);
		//bgGameOver
		bgGameOverTexture = new Texture(Gdx.files.internal("data/bgGameOver.png"));
		bgGameOverTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		bgGameOver = new TextureRegion(bgGameOverTexture, 0, 0, 240, 120);
		bgGameOver.flip(false, true);
		//bgReady
		bgReadyTexture = new Texture(Gdx.files.internal("data/bgReady.png"));
		bgReadyTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		bgReady = new TextureRegion(bgReadyTexture, 0, 0, 240, 120);
		bgReady.flip(false, true);
		//bgScores
		bgScoresTexture = new Texture(Gdx.files.internal("data/bgScores.png"));
		bgScoresTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		bgScores = new TextureRegion(bgScoresTexture, 0, 0, 240, 120);
		bgScores.flip(false, true);

		//snake images
		snakeTexture = new Texture(Gdx.files.internal("data/snake.png"));
		snakeTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		//scoresTexts
		scoresTextsTexture = new Texture(Gdx.files.internal("data/scoresTexts.png"));
		scoresTextsTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The scores-text image holds two 600x200 bands stacked vertically. The high-result label
		// is at y 0 and the last-results label starts at y 200.
		highResult = new TextureRegion(scoresTextsTexture, 0, 0, 600, 200);
		highResult.flip(false, true);
		lastResults = new TextureRegion(scoresTextsTexture, 0, 200, 600, 200);
		lastResults.flip(false, true);

		//snake head and body
		snakeHead1 = new TextureRegion(snakeTexture, 0, 0, 100, 100);
		snakeHead1.flip(false, true);
		snakeHead2 = new TextureRegion(snakeTexture, 100, 0, 100, 100);
		snakeHead2.flip(false, true);
		snakeHead3 = new TextureRegion(snakeTexture, 200, 0, 100, 100);
		snakeHead3.flip(false, true);
		//snake body
		snakeBody1 = new TextureRegion(snakeTexture, 0, 100, 100, 100);
		snakeBody1.flip(false, true);
		snakeBody2 = new TextureRegion(snakeTexture, 100, 100, 100, 100);
		snakeBody2.flip(false, true);
		snakeBody3 = new TextureRegion(snakeTexture, 200, 100, 100, 100);
		snakeBody3.flip(false, true);

		arrowTexture = new Texture(Gdx.files.internal("data/arrow.png"));
		arrowTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Each 100-pixel row of the arrow sheet is one direction, in the order up, down, left,
		// right at y 0, 100, 200, 300. Column x 0 is the `...Up` state and column x 100 is the
		// `...Down` state.
		arrowUpUp = new TextureRegion(arrowTexture, 0, 0, 100, 100);
		arrowUpUp.flip(false, true);
		arrowUpDown = new TextureRegion(arrowTexture, 100, 0, 100, 100);
		arrowUpDown.flip(false, true);
		arrowLeftUp = new TextureRegion(arrowTexture, 0, 200, 100, 100);
		arrowLeftUp.flip(false, true);
		arrowLeftDown = new TextureRegion(arrowTexture, 100, 200, 100, 100);
		arrowLeftDown.flip(false, true);
		arrowRightUp = new TextureRegion(arrowTexture, 0, 300, 100, 100);
		arrowRightUp.flip(false, true);
		arrowRightDown = new TextureRegion(arrowTexture, 100, 300, 100, 100);
		arrowRightDown.flip(false, true);
		arrowDownUp = new TextureRegion(arrowTexture, 0, 100, 100, 100);
		arrowDownUp.flip(false, true);
		arrowDownDown = new TextureRegion(arrowTexture, 100, 100, 100, 100);
		arrowDownDown.flip(false, true);

		logoTexture = new Texture(Gdx.files.internal("data/mainLogo.png"));
		logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		buttonsTextTexture = new Texture(Gdx.files.internal("data/buttonsText.png"));
		buttonsTextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		buttonTexture = new Texture(Gdx.files.internal("data/button.png"));
		buttonTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The button background image has two 600x150 states stacked vertically: up at y 0 and
		// pressed at y 150.
		buttonUp = new TextureRegion(buttonTexture, 0, 0, 600, 150);
		buttonUp.flip(false, true);
		buttonDown = new TextureRegion(buttonTexture, 0, 150, 600, 150);
		buttonDown.flip(false, true);
		// The button-text sheet has two 600-pixel columns and 150-pixel rows. The rows are play,
		// scores, sound, music and walls at y 0, 150, 300, 450 and 600. Column x 0 holds the
		// up/on/walls variant and column x 600 the down/off/no-walls variant.
		playButtonUp = new TextureRegion(buttonsTextTexture, 0, 0, 600, 150);
		playButtonDown = new TextureRegion(buttonsTextTexture, 600, 0, 600, 150);
		playButtonUp.flip(false, true);
		playButtonDown.flip(false, true);
		scoresButtonUp = new TextureRegion(buttonsTextTexture, 0, 150, 600, 150);
		scoresButtonDown = new TextureRegion(buttonsTextTexture, 600, 150, 600, 150);
		scoresButtonUp.flip(false, true);
		scoresButtonDown.flip(false, true);
		soundSwitchOn = new TextureRegion(buttonsTextTexture, 0, 300, 600, 150);
		soundSwitchOn.flip(false, true);
		soundSwitchOff = new TextureRegion(buttonsTextTexture, 600, 300, 600, 150);
		soundSwitchOff.flip(false, true);
		musicSwitchOn = new TextureRegion(buttonsTextTexture, 0, 450, 600, 150);
		musicSwitchOn.flip(false, true);
		musicSwitchOff = new TextureRegion(buttonsTextTexture, 600, 450, 600, 150);
		musicSwitchOff.flip(false, true);
		wallsSwitch = new TextureRegion(buttonsTextTexture, 0, 600, 600, 150);
		wallsSwitch.flip(false, true);
		noWallsSwitch = new TextureRegion(buttonsTextTexture, 600, 600, 600, 150);
		noWallsSwitch.flip(false, true);
		
		snakeLogoTexture = new Texture(Gdx.files.internal("data/snakeLogo.png"));
		snakeLogoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		snakeLogo = new TextureRegion(snakeLogoTexture, 0, 0, 640, 400);
		snakeLogo.flip(false, true);
		// The logo region is cut from `logoTexture`, which was loaded earlier, and covers its
		// 357x86 top-left area.
		logo = new TextureRegion(logoTexture, 0, 0, 357, 86);
		logo.flip(false, true);

		flashTexture = new Texture(Gdx.files.internal("data/flash.png"));
		flashTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		flash = new TextureRegion(flashTexture, 0, 0, 600, 600);
		flash.flip(false, true);
		flashBlueTexture = new Texture(Gdx.files.internal("data/flashBlue.png"));
		flashBlueTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		flashBlue = new TextureRegion(flashBlueTexture, 0, 0, 600, 600);
		flashBlue.flip(false, true);

		cookTexture = new Texture(Gdx.files.internal("data/cook.png"));
		cookTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The cook sheet is a grid of 200x200 cells. Row r starts at y 200*(r-1), and its three
		// frames sit at x 0, 200 and 400.
		cookPart11 = new TextureRegion(cookTexture, 0, 0, 200, 200);
		cookPart11.flip(false, true);
		cookPart12 = new TextureRegion(cookTexture, 200, 0, 200, 200);
		cookPart12.flip(false, true);
		cookPart13 = new TextureRegion(cookTexture, 400, 0, 200, 200);
		cookPart13.flip(false, true);
		
		cookPart21 = new TextureRegion(cookTexture, 0, 200, 200, 200);
		cookPart21.flip(false, true);
		cookPart22 = new TextureRegion(cookTexture, 200, 200, 200, 200);
		cookPart22.flip(false, true);
		cookPart23 = new TextureRegion(cookTexture, 400, 200, 200, 200);
		cookPart23.flip(false, true);
		
		cookPart31 = new TextureRegion(cookTexture, 0, 400, 200, 200);
		cookPart31.flip(false, true);
		cookPart32 = new TextureRegion(cookTexture, 200, 400, 200, 200);
		cookPart32.flip(false, true);
		cookPart33 = new TextureRegion(cookTexture, 400, 400, 200, 200);
		cookPart33.flip(false, true);
		
		cookPart41 = new TextureRegion(cookTexture, 0, 600, 200, 200);
		cookPart41.flip(false, true);
		cookPart42 = new TextureRegion(cookTexture, 200, 600, 200, 200);
		cookPart42.flip(false, true);
		cookPart43 = new TextureRegion(cookTexture, 400, 600, 200, 200);
		cookPart43.flip(false, true);

		// Each frame lasts 0.12 s. In LOOP_PINGPONG mode the three frames play 1, 2, 3, 2, then
		// repeat, so a cycle is 4 steps or 0.48 s. For example, a state time of 0.40 s gives step
		// 3, which maps back to frame 2 (`snakeHead2`).
		TextureRegion[] snakeHeads = {snakeHead1, snakeHead2, snakeHead3};
		snakeAnimation = new Animation(0.12f, snakeHeads);
		snakeAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
		TextureRegion[] snakeBodies = {snakeBody1, snakeBody2, snakeBody3};
		snakeBodyAnimation = new Animation(0.12f, snakeBodies);
		snakeBodyAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
		
		TextureRegion[] cook1 = {cookPart11, cookPart12, cookPart13};
		// The cook frames last 0.2 s each, so each ping-pong cycle of four steps takes 0.8 s.
		cookAnimation1 = new Animation(0.2f, cook1);
		cookAnimation1.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
		
		TextureRegion[] cook2 = {cookPart21, cookPart22, cookPart23};
		cookAnimation2 = new Animation(0.2f, cook2);
		cookAnimation2.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
		
		TextureRegion[] cook3 = {cookPart31, cookPart32, cookPart33};
		cookAnimation3 = new Animation(0.2f, cook3);
		cookAnimation3.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
		
		TextureRegion[] cook4 = {cookPart41, cookPart42, cookPart43};
		cookAnimation4 = new Animation(0.2f, cook4);
		cookAnimation4.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
		
		
		// Every clip, including the music tracks, is created as a libGDX `Sound`, which loads the
		// whole file into memory instead of streaming it.
		dead = Gdx.audio.newSound(Gdx.files.internal("data/dead.wav"));
		coin = Gdx.audio.newSound(Gdx.files.internal("data/coin.wav"));
		musicMenu = Gdx.audio.newSound(Gdx.files.internal("data/musicMenu.mp3"));
		musicReady = Gdx.audio.newSound(Gdx.files.internal("data/musicReady.mp3"));
		musicGameOver = Gdx.audio.newSound(Gdx.files.internal("data/musicGameOver.mp3"));
		musicRunning = Gdx.audio.newSound(Gdx.files.internal("data/musicRunning.mp3"));
		musicScores = Gdx.audio.newSound(Gdx.files.internal("data/musicScores.mp3"));
		arrowClick = Gdx.audio.newSound(Gdx.files.internal("data/arrowClick.mp3"));
		menuButtonClick = Gdx.audio.newSound(Gdx.files.internal("data/menuButtonClick.mp3"));
		switcherClick = Gdx.audio.newSound(Gdx.files.internal("data/switcherClick.mp3"));

		orangeFont = new BitmapFont(Gdx.files.internal("data/orangeFnt.fnt"));
		// A scale of 0.25 shrinks the glyphs to a quarter size, and the negative y value flips
		// them to match the flipped regions. The `Big` variant uses 0.5, twice as large. Each size
		// is a separate `BitmapFont` loaded from the same file, because a font holds only one
		// scale at a time.
		orangeFont.setScale(0.25f, -0.25f);
		orangeFontBig = new BitmapFont(Gdx.files.internal("data/orangeFnt.fnt"));
		orangeFontBig.setScale(0.5f, -0.5f);

		blueFont = new BitmapFont(Gdx.files.internal("data/blueFnt.fnt"));
		blueFont.setScale(0.25f, -0.25f);
		blueFontBig = new BitmapFont(Gdx.files.internal("data/blueFnt.fnt"));
		blueFontBig.setScale(0.5f, -0.5f);
		
		whiteFont = new BitmapFont(Gdx.files.internal("data/whiteFnt.fnt"));
		whiteFont.setScale(0.25f, -0.25f);
		whiteFontBig = new BitmapFont(Gdx.files.internal("data/whiteFnt.fnt"));
		whiteFontBig.setScale(0.5f, -0.5f);

		// Opens the preferences store named "SnakeScore". Each default is written only when its
		// key is missing, so values the player saved earlier survive restarts. On first run the
		// high score starts at 0 and sound and music start enabled.
		prefs = Gdx.app.getPreferences("SnakeScore");
		if(!prefs.contains("highScore")){
			prefs.putInteger("highScore", 0);
			prefs.flush();
		}
		if(!prefs.contains("SoundState")){
			prefs.putBoolean("SoundState", true);
			prefs.flush();
		}
		if(!prefs.contains("MusicState")){
			prefs.putBoolean("MusicState", true);
			prefs.flush();
		}
	} //load()

	/**
	 * Flattens the list into separate integer keys: `<name>_size` holds the count and `<name>_<i>`
	 * holds each element. For example, [5, 9] saved as "scores" becomes scores_size=2, scores_0=5
	 * and scores_1=9. If a later save is shorter, the old higher-index keys remain, but
	 * `loadArray` reads only up to the stored size.
	 */
	public static void saveArray(ArrayList<Integer> array, String arrayName){
		prefs.putInteger(arrayName + "_size", array.size());
		for(int i=0; i < array.size(); i++){
			prefs.putInteger(arrayName + "_" + i, array.get(i));
			prefs.flush();
		}
	} //saveArray()

	/**
	 * Reads `<name>_size` entries back in order. If the size key was never written, `getInteger`
	 * returns 0 and the result is an empty list.
	 */
	public static ArrayList<Integer> loadArray(String arrayName){
		int size = prefs.getInteger(arrayName + "_size");
		ArrayList<Integer> array = new ArrayList<Integer>();
		for(int i=0; i < size; i++)
			array.add(prefs.getInteger(arrayName + "_" + i));
		return array;
	} //loadArray()

	/**
	 * Overwrites the stored value and flushes it to storage right away. No comparison with the
	 * current best is made, so the caller decides whether the value is a new high score.
	 */
	public static void setHighScore(int val){
		prefs.putInteger("highScore", val);
		prefs.flush();
	} //setHighScore()

	/**
	 * Returns the stored best score, which is 0 until `setHighScore` is first called, because of
	 * the default written in `load()`.
	 */
	public static int getHighScore(){
		return prefs.getInteger("highScore");
	} //getHighScore()

	/**
	 * Stores the sound toggle and flushes it immediately, so the choice survives the app being
	 * closed.
	 */
	public static void setSoundState(boolean value){
		prefs.putBoolean("SoundState", value);
		prefs.flush();
	} //setSoundState()

	/**
	 * Returns true until the player turns sound off, because of the default written in `load()`.
	 */
	public static boolean getSoundState(){
		return prefs.getBoolean("SoundState");
	} //getSoundState()

	/**
	 * Stores the music toggle and flushes it immediately, so the choice survives a restart.
	 */
	public static void setMusicState(boolean value){
		prefs.putBoolean("MusicState", value);
		prefs.flush();
	} //setMusicState()

	/**
	 * Returns true until the player turns music off, because of the default written in `load()`.
	 */
	public static boolean getMusicState(){
		return prefs.getBoolean("MusicState");
	} //getMusicState()

	/**
	 * Stores the walls toggle and flushes it immediately.
	 */
	public static void setWallsState(boolean value){
		prefs.putBoolean("WallsState", value);
		prefs.flush();
	} //setWallsState()

	/**
	 * `load()` writes no default for this key, so libGDX's `getBoolean` returns false until
	 * `setWallsState` is first called.
	 */
	public static boolean getWallsState(){
		return prefs.getBoolean("WallsState");
	} //getWallsState()

	/**
	 * Releases the GPU textures, sounds and fonts created in `load()`. Regions and animations are
	 * not disposed because they only reference these textures. The static fields still point at
	 * the released objects afterwards, so `load()` must run again before any asset is reused.
	 */
	public static void dispose(){
		//sounds
		coin.dispose();
		dead.dispose();
		//textures
		snakeTexture.dispose();
		bgTexture.dispose();
		bgRunningTexture.dispose();
		bgGameOverTexture.dispose();
		bgScoresTexture.dispose();
		bgReadyTexture.dispose();
		snakeLogoTexture.dispose();
		logoTexture.dispose();
		scoresTextsTexture.dispose();
		buttonsTextTexture.dispose();
		buttonTexture.dispose();
		arrowTexture.dispose();
		cookTexture.dispose();
		flashTexture.dispose();
		flashBlueTexture.dispose();
		//music
		musicMenu.dispose();
		musicRunning.dispose();
		musicGameOver.dispose();
		musicReady.dispose();
		musicScores.dispose();
		//sounds
		arrowClick.dispose();
		menuButtonClick.dispose();
		switcherClick.dispose();
		//fonts
		orangeFont.dispose();
		orangeFontBig.dispose();
		blueFont.dispose();
		blueFontBig.dispose();
		whiteFont.dispose();
		whiteFontBig.dispose();
	} //dispose()

}
