/*
 * Turns libGDX touch and space-key events into snake game actions, choosing behaviour from the
 * state gameWorld reports (menu, ready, running, pause, game over or high score). The constructor
 * lays out five menu buttons and a four-arrow pad in game units. Touch handlers first divide raw
 * screen positions into that space. Sound, music and walls switch on touch down. Play, scores and
 * the arrows only show their pressed image on touch down and act on the matching touch up, so both
 * calls must arrive in that order.
 */
package com.raldera.tools;

import com.raldera.gameworld.SnakeGameWorld;
import com.raldera.objects.Snake;
import com.raldera.ui.SimpleButton;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class InputHandler implements InputProcessor {

    private int buttonXShift = 15;
    private int buttonYShift = 2;

    private int buttonWidth = 70;
    private int buttonHeight = 17;

    private SnakeGameWorld gameWorld;
    /**
     * Fetched once here and used only by keyDown; touchUp asks gameWorld for the snake on each
     * call.
     */
    private Snake mySnake;

    private float scaleFactorX;
    private float scaleFactorY;

    private List<SimpleButton> menuButtons;
    private SimpleButton playButton;
    private SimpleButton scoresButton;
    private SimpleButton sound;
    private SimpleButton music;
    private SimpleButton walls;
    private List<SimpleButton> arrowButtons;
    private SimpleButton leftButton;
    private SimpleButton upButton;
    private SimpleButton downButton;
    private SimpleButton rightButton;

    private Rectangle runningZone;

    public InputHandler(SnakeGameWorld gameWorld, float scaleFactorX, float scaleFactorY) {
        this.gameWorld = gameWorld;
        this.mySnake = gameWorld.getSnake();
        this.scaleFactorX = scaleFactorX;
        this.scaleFactorY = scaleFactorY;

        menuButtons = new ArrayList<SimpleButton>();

        // Menu buttons form a right-aligned column; the k-th from the bottom gets y = gameHeight -
        // 17k - 2(k+4), so tops are 19 apart (17 high plus a 2 gap): walls (k=1) at gameHeight -
        // 27, play (k=5) at gameHeight - 103.
        playButton = new SimpleButton(gameWorld.getGameWidth() - buttonWidth - buttonXShift, gameWorld.getGameHeight() - buttonHeight * 5 - buttonYShift * 9, buttonWidth, buttonHeight,
                AssetLoader.buttonUp, AssetLoader.buttonDown, false, true, false);
        playButton.setText(AssetLoader.playButtonUp, AssetLoader.playButtonDown);
        scoresButton = new SimpleButton(gameWorld.getGameWidth() - buttonWidth - buttonXShift, gameWorld.getGameHeight() - buttonHeight * 4 - buttonYShift * 8, buttonWidth, buttonHeight,
                AssetLoader.buttonUp, AssetLoader.buttonDown, false, true, false);
        scoresButton.setText(AssetLoader.scoresButtonUp, AssetLoader.scoresButtonDown);
        // Switchers take the world's current setting as state, so a setting that is on starts
        // unpressed and one that is off starts pressed.
        sound = new SimpleButton(gameWorld.getGameWidth() - buttonWidth - buttonXShift, gameWorld.getGameHeight() - buttonHeight * 3 - buttonYShift * 7, buttonWidth, buttonHeight,
                AssetLoader.buttonUp, AssetLoader.buttonDown, true, gameWorld.isSound(), false);
        sound.setText(AssetLoader.soundSwitchOn, AssetLoader.soundSwitchOff);
        music = new SimpleButton(gameWorld.getGameWidth() - buttonWidth - buttonXShift, gameWorld.getGameHeight() - buttonHeight * 2 - buttonYShift * 6, buttonWidth, buttonHeight,
                AssetLoader.buttonUp, AssetLoader.buttonDown, true, gameWorld.isMusic(), false);
        music.setText(AssetLoader.musicSwitchOn, AssetLoader.musicSwitchOff);
        walls = new SimpleButton(gameWorld.getGameWidth() - buttonWidth - buttonXShift, gameWorld.getGameHeight() - buttonHeight - buttonYShift * 5, buttonWidth, buttonHeight,
                AssetLoader.buttonUp, AssetLoader.buttonDown, true, gameWorld.isWalls(), false);
        walls.setText(AssetLoader.wallsSwitch, AssetLoader.noWallsSwitch);

        menuButtons.add(playButton);
        menuButtons.add(scoresButton);
        menuButtons.add(sound);
        menuButtons.add(music);
        menuButtons.add(walls);

        // With the centre 33 units in from the right and bottom edges and spread 12, left sits at
        // width - 45, right at width - 21, and up and down at cy - 12 and cy + 12; each is a 16x16
        // plain circle button.
        int cx = gameWorld.getGameWidth() - 33;
        int cy = gameWorld.getGameHeight() - 33;
        int spread = 12;

        arrowButtons = new ArrayList<SimpleButton>();

        leftButton  = new SimpleButton(cx - spread, cy, 16, 16, AssetLoader.arrowLeftUp, AssetLoader.arrowLeftDown, false, true, true);
        upButton    = new SimpleButton(cx, cy - spread, 16, 16, AssetLoader.arrowUpUp, AssetLoader.arrowUpDown, false, true, true);
        downButton  = new SimpleButton(cx, cy + spread, 16, 16, AssetLoader.arrowDownUp, AssetLoader.arrowDownDown, false, true, true);
        rightButton = new SimpleButton(cx + spread, cy, 16, 16, AssetLoader.arrowRightUp, AssetLoader.arrowRightDown, false, true, true);

        arrowButtons.add(leftButton);
        arrowButtons.add(upButton);
        arrowButtons.add(downButton);
        arrowButtons.add(rightButton);

        // Spans the whole game area, so during play any touch that misses the arrows lands here.
        runningZone = new Rectangle(0, 0, gameWorld.getGameWidth(), gameWorld.getGameHeight());
    }


    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Coordinates are divided, not flipped, so button boxes share the top-left-origin space of
        // libGDX input; e.g. screenX 540 with scaleFactorX 4 gives 135.
        screenX = scaleX(screenX);
        screenY = scaleY(screenY);
        if (gameWorld.isMenu()) {
            // isTouchDown also marks the button pressed, and with || a hit on play stops the
            // scores test.
            if (playButton.isTouchDown(screenX, screenY) || scoresButton.isTouchDown(screenX, screenY)) {
                if (gameWorld.isSound()) {
                    AssetLoader.menuButtonClick.play();
                }
            }
            // isTouchDown flips the switcher first, so the new setting is the negation of the
            // flipped flag; sound is read afterwards, so turning sound off makes no click while
            // turning it on does.
            if (sound.isTouchDown(screenX, screenY)) {
                gameWorld.setSoundState(!sound.isPressed());
                if (gameWorld.isSound()) {
                    AssetLoader.switcherClick.play();
                }
            }
            if (music.isTouchDown(screenX, screenY)) {
                gameWorld.setMusicState(!music.isPressed());
                if (gameWorld.isSound()) {
                    AssetLoader.switcherClick.play();
                }
            }
            if (walls.isTouchDown(screenX, screenY)) {
                gameWorld.setWallsState(!walls.isPressed());
                if (gameWorld.isSound()) {
                    AssetLoader.switcherClick.play();
                }
            }

        } else if (gameWorld.isReady()) {
            gameWorld.start();
        } else if (gameWorld.isRunning()) {
            // An arrow hit only clicks and shows its pressed image; the turn happens on release in
            // touchUp.
            if (leftButton.isTouchDown(screenX, screenY) || upButton.isTouchDown(screenX, screenY) ||
                    downButton.isTouchDown(screenX, screenY) || rightButton.isTouchDown(screenX, screenY)) {
                if (gameWorld.isSound()) {
                    AssetLoader.arrowClick.play();
                }
            } else if (runningZone.contains(screenX, screenY)) {
                if (gameWorld.isSound()) {
                    AssetLoader.arrowClick.play();
                }
                gameWorld.pause();
            }
        } else if (gameWorld.isPause()) {
            if (gameWorld.isSound()) {
                AssetLoader.arrowClick.play();
            }
            gameWorld.pause();
        }
        System.out.println(screenX + " " + screenY + " " + SnakeGameWorld.path.getSize());

        // Runs regardless of the branches above, so any touch in game over or high score restarts;
        // touchDown always reports the event handled.
        if (gameWorld.isGameOver() || gameWorld.isHighScore()) {
            gameWorld.restart();
        }

        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        screenX = scaleX(screenX);
        screenY = scaleY(screenY);
        if (gameWorld.isMenu()) {
            // A click is reported only for a press and release both inside this button, and the
            // call also clears its pressed image; returning early leaves later buttons in the
            // chain unasked.
            if (playButton.isTouchUp(screenX, screenY)) {
                gameWorld.ready();
                return true;
            }
            if (scoresButton.isTouchUp(screenX, screenY)) {
                gameWorld.highScores();
                return true;
            }
        } else  if (gameWorld.isRunning()) {
            if (leftButton.isTouchUp(screenX, screenY)) {
                // Whether the snake may take this turn is left to changeDirection.
                gameWorld.getSnake().changeDirection(Snake.SnakeDirection.LEFT);
                return true;
            }
            if (rightButton.isTouchUp(screenX, screenY)) {
                gameWorld.getSnake().changeDirection(Snake.SnakeDirection.RIGHT);
                return true;
            }
            if (upButton.isTouchUp(screenX, screenY)) {
                gameWorld.getSnake().changeDirection(Snake.SnakeDirection.UP);
                return true;
            }
            if (downButton.isTouchUp(screenX, screenY)) {
                gameWorld.getSnake().changeDirection(Snake.SnakeDirection.DOWN);
                return true;
            }
        }
        // Releases in every other state, or missing all buttons, are left unhandled.
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Space moves menu to ready or ready to start, one step per press, then always calls
        // onClick and restarts from game over or high score; it returns false even when it acts.
        if (keycode == Input.Keys.SPACE) {
            if (gameWorld.isMenu()) {
                gameWorld.ready();
            } else if (gameWorld.isReady()) {
                gameWorld.start();
            }
            mySnake.onClick();
            if (gameWorld.isGameOver() || gameWorld.isHighScore()) {
                gameWorld.restart();
            }
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    private int scaleX(int screenX) {
        return (int) (screenX / scaleFactorX);
    }

    private int scaleY(int screenY) {
        return (int) (screenY / scaleFactorY);
    }

    /**
     * Returns the internal list itself, holding the five menu buttons in the order added.
     */
    public List<SimpleButton> getMenuButtons() {
        return menuButtons;
    }

    public List<SimpleButton> getArrowButtons() {
        return arrowButtons;
    }
}
