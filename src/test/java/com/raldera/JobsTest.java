/*
 * Drives the whole game through GameHarness: each test gets a new game on an empty preference
 * store, taps points given in game units, renders frames on the test thread, then checks world
 * state, the sound mocks, the ad mock, the textures bound on the mocked GL and the text drawn by
 * spied fonts. Several tests set static fields of SnakeGameWorld such as velocity or read path and
 * walls, so the world sees those values directly. closeGame stops the harness after each test
 * unless the test has already stopped it and cleared h.
 */
package com.raldera;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.raldera.gameworld.SnakeGameWorld;
import com.raldera.objects.Cook;
import com.raldera.objects.Snake;
import com.raldera.objects.SnakePart;
import com.raldera.tools.AssetLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.InOrder;

/** One test for each job of ../shared/JOBS.md, through the game as the desktop start joins it. */
public class JobsTest {
    // Centres of the buttons, in game units, on the 204 x 120 game of an 816 x 480 screen.
    static final int BUTTON_X = 150, PLAY_Y = 25, SCORES_Y = 44, SOUND_Y = 63, MUSIC_Y = 82, WALLS_Y = 101;
    /**
     * Arrow centres as {x, y} pairs, forming a cross around x 179: up at y 83, left and right at y
     * 95, and the down arrow, which one test taps at 179, 107.
     */
    static final int[] LEFT = {167, 95}, UP = {179, 83}, RIGHT = {191, 95};

    /**
     * Set to null by a test that stops the game itself, and replaced by the harness that
     * startAgain returns.
     */
    GameHarness h;

    /**
     * Deleting the stored preferences first means scores and switches saved by one test never
     * reach the next one.
     */
    @Before
    public void startGame() throws Exception {
        h = GameHarness.start();
    }

    @After
    public void closeGame() throws Exception {
        // The null check skips the test that has already stopped its game and cleared h.
        if (h != null) h.stop();
    }

    /**
     * The mocked glGenTexture hands out ids 1, 2, 3 and so on in creation order, so this id can be
     * compared with the ids captured from glBindTexture in a frame.
     */
    static int handle(Texture texture) {
        return texture.getTextureObjectHandle();
    }

    /**
     * Play moves the menu to ready and a tap at 20, 60, left of the buttons, moves ready to
     * running; the assertion stops any test whose way to running fails here.
     */
    void play() {
        h.tap(BUTTON_X, PLAY_Y);
        h.tap(20, 60);
        assertTrue(h.world.isRunning());
    }

    @Test
    public void startOpensTheMenuAndClosingDisposesTheAssets() throws Exception {
        assertTrue(h.world.isMenu());
        verify(h.sound("musicMenu.mp3")).loop();
        // Five buttons, one for each of the Y constants above.
        assertEquals(5, h.input.getMenuButtons().size());
        Set<Integer> drawn = h.frame();
        for (Texture texture : Arrays.asList(AssetLoader.bgTexture, AssetLoader.flashTexture, AssetLoader.flashBlueTexture,
                AssetLoader.snakeLogoTexture, AssetLoader.buttonTexture, AssetLoader.buttonsTextTexture, AssetLoader.snakeTexture)) {
            assertTrue(drawn.contains(handle(texture)));
        }
        verify(h.gl, atLeastOnce()).glDrawArrays(anyInt(), anyInt(), anyInt()); // the white fade
        for (TextureRegion region : Arrays.asList(AssetLoader.logo, AssetLoader.flash, AssetLoader.flashBlue)) {
            assertTrue("flipped for the y-down camera like the other regions", region.isFlipY());
        }

        // The demo snake moves on every render, even in the menu.
        Snake demo = h.world.getDemoSnake();
        float x = demo.getX();
        h.render(1, 1);
        // One frame of a full second moves the demo 10 units to the left.
        assertEquals(x - 10, demo.getX(), 0.01f);
        // Eleven more one-second frames add 110 units of leftward travel, so the demo passes the
        // left edge and comes back in at the right with a larger x.
        h.render(1, 11);
        assertTrue("wrapped to the right edge", demo.getX() > x);
        h.frame();
        // By now the fade is over, so the frame draws no untextured arrays.
        verify(h.gl, never()).glDrawArrays(anyInt(), anyInt(), anyInt()); // the fade is over

        // The id is read before stopping, since stopping must delete this texture.
        int bg = handle(AssetLoader.bgTexture);
        h.stop();
        verify(h.gl).glDeleteTexture(bg);
        verify(h.sound("musicMenu.mp3")).dispose();
        // Clearing h keeps closeGame from stopping this game a second time.
        h = null;
    }

    @Test
    public void playLeadsThroughReadyToRunningEachWithItsTrack() {
        // A one-shot button acts on release, so the press alone must leave the world in the menu.
        h.input.touchDown(BUTTON_X * GameHarness.SCALE, PLAY_Y * GameHarness.SCALE, 0, 0);
        assertTrue("a press alone does not play", h.world.isMenu());
        h.input.touchUp(BUTTON_X * GameHarness.SCALE, PLAY_Y * GameHarness.SCALE, 0, 0);
        assertTrue(h.world.isReady());
        verify(h.sound("musicReady.mp3")).loop();
        // SPACE starts the run from ready, as a field tap does in play().
        h.key(Input.Keys.SPACE);
        assertTrue(h.world.isRunning());
        verify(h.sound("musicRunning.mp3")).loop();
    }

    @Test
    public void arrowsTurnTheHeadAndThePartsTurnWhereItDid() {
        play();
        Snake snake = h.world.getSnake();
        // One part is enough to make the head refuse a reversal of its LEFT heading.
        snake.addSnakePart();
        h.tap(RIGHT[0], RIGHT[1]);
        assertEquals("a reversal is refused", Snake.SnakeDirection.LEFT, snake.getDirection());
        float turnX = snake.getX();
        h.tap(UP[0], UP[1]);
        assertEquals(Snake.SnakeDirection.UP, snake.getDirection());
        // Only the accepted UP turn is recorded, at the head's x saved as turnX.
        assertEquals(1, SnakeGameWorld.path.getSize());
        // Both taps click, the refused one too.
        verify(h.sound("arrowClick.mp3"), times(2)).play();
        h.world.getFood().clear();
        // With no food, 30 frames of 0.05 s carry the part past the turn point, where it must take
        // UP at exactly the head's x.
        h.render(0.05f, 30);
        SnakePart part = snake.getBody();
        assertEquals(Snake.SnakeDirection.UP, part.getDirection());
        assertEquals(turnX, part.getX(), 0f);
    }

    @Test
    public void eatingScoresAndDoesWhatTheFoodSays() {
        play();
        Snake snake = h.world.getSnake();
        List<Cook> food = h.world.getFood();
        Cook cook = food.get(0);
        // Five units left of the head at the same y, so the next frame eats it.
        cook.getRect().setPosition(snake.getX() - 5, snake.getY());
        h.render(0.01f, 1);

        assertEquals(cook.getScore(), h.world.getScore());
        assertFalse(food.contains(cook));
        // The eaten item is replaced, keeping five on the field.
        assertEquals(5, food.size());
        verify(h.sound("coin.wav")).play();
        String[] tooltips = {"-1 bone", "+1 speed", "-1 speed", "+1 bone"};
        // The tooltip is picked by the type's Value, 0 to 3, in the order of this array.
        assertEquals(tooltips[cook.getType().Value], h.world.getTooltip());
        assertTrue(h.world.getTooltipShow());
        // The snake starts with no body, so only a bone-removing item leaves it null.
        assertEquals(cook.getType() == Cook.CookType.DELETEPART, snake.getBody() == null);
        // Speed starts at 10; a lowering item leaves it at 10, so only a raising one gives 11.
        assertEquals(cook.getType() == Cook.CookType.INCREASESPEED ? 11 : 10, SnakeGameWorld.velocity);
        Cook added = food.get(4);
        // The new item is placed clear of the other four items and of the snake.
        for (Cook other : food.subList(0, 4)) assertFalse(Intersector.overlaps(added.getRect(), other.getRect()));
        assertFalse(snake.collidesWithNewCook(added.getRect()));
    }

    @Test
    public void wallsOnKillAtTheBorderAndWallsOffWrap() {
        // Walls start off on a fresh store, so this tap turns them on.
        h.tap(BUTTON_X, WALLS_Y);
        play();
        h.runUntilGameOver();
        assertTrue(h.world.isGameOver());
        // With walls on, running left with no food ends the game at the left border.
        assertTrue(h.world.getSnake().getX() < SnakeGameWorld.borderSize);

        // The first tap leaves game over for the menu and the second turns the walls off again.
        h.tap(20, 60);
        h.tap(BUTTON_X, WALLS_Y);
        play();
        Snake snake = h.world.getSnake();
        snake.addSnakePart();
        h.world.getFood().clear();
        // Twelve seconds of frames take head and part from x 100 across the left edge; with walls
        // off both must come back in at the right, past x 150, and the run goes on.
        h.render(0.15f, 80);
        assertTrue(h.world.isRunning());
        assertTrue(snake.getX() > 150);
        assertTrue(snake.getBody().getX() > 150);
    }

    @Test
    public void runningIntoTheBodyEndsTheGameAndSavesTheScore() {
        play();
        Snake snake = h.world.getSnake();
        for (int i = 0; i < 4; i++) snake.addSnakePart();
        h.world.getFood().clear();
        h.world.addScore(7);
        h.tap(UP[0], UP[1]);
        // Up for 1.2 s, right for 1.2 s, then down, so the head meets its own four-part body; the
        // loop stops at the first frame that is not running.
        h.render(0.05f, 24);
        h.tap(RIGHT[0], RIGHT[1]);
        h.render(0.05f, 24);
        h.tap(179, 107); // down
        for (int i = 0; i < 40 && h.world.isRunning(); i++) h.render(0.05f, 1);

        assertTrue(h.world.isGameOver());
        assertFalse(snake.isAlive());
        verify(h.sound("dead.wav")).play();
        verify(h.sound("musicGameOver.mp3")).loop();
        verify(h.ads, times(2)).showAds(true);
        // The score is saved under index 0, the newest slot, and becomes the high score.
        assertEquals(Arrays.asList(7), h.world.getScores());
        assertEquals(7, h.world.getHighScore());
        assertEquals(7, AssetLoader.prefs.getInteger("scores_0"));
        Set<Integer> drawn = h.frame();
        assertTrue(drawn.contains(handle(AssetLoader.bgGameOverTexture)));
        verify(h.gl, atLeastOnce()).glDrawArrays(anyInt(), anyInt(), anyInt()); // the white fade
    }

    @Test
    public void aTouchOnTheFieldPausesAndTheNextResumes() {
        play();
        // The spies are set after play and before the frame, so that frame's text goes through
        // them.
        h.spyFonts();
        // A tap on the field, away from the arrows, pauses the run.
        h.tap(60, 60);
        assertTrue(h.world.isPause());
        verify(h.ads).showAds2(true);
        h.frame();
        verify(AssetLoader.blueFont).draw(any(), eq("PAUSE"), anyFloat(), anyFloat());
        h.tap(60, 60);
        assertTrue(h.world.isRunning());
        verify(h.ads).showAds2(false);
    }

    @Test
    public void scoresShowTheHighScoreAndTheLastFiveAfterARestart() throws Exception {
        // Walls on, so each run of runUntilGameOver ends at the border.
        h.tap(BUTTON_X, WALLS_Y);
        for (int score : new int[] {9, 3}) {
            play();
            h.world.addScore(score);
            h.runUntilGameOver();
            // After game over this tap returns to the menu for the next round.
            h.tap(20, 60);
        }
        // The new game reads the saved scores back from the same preferences.
        h = h.startAgain();
        h.spyFonts();
        h.tap(BUTTON_X, SCORES_Y);
        assertTrue(h.world.isHighScore());
        verify(h.sound("musicScores.mp3")).loop();
        // Newest first: the later 3 before the earlier 9.
        assertEquals(Arrays.asList(3, 9), h.world.getScores());
        assertTrue(h.frame().contains(handle(AssetLoader.bgScoresTexture)));
        // The high score is drawn alone in the big font; the list uses rank, colon, two spaces and
        // score.
        verify(AssetLoader.orangeFontBig).draw(any(), eq("9"), anyFloat(), anyFloat());
        verify(AssetLoader.blueFont).draw(any(), eq("1 :  3"), anyFloat(), anyFloat());
        verify(AssetLoader.blueFont).draw(any(), eq("2 :  9"), anyFloat(), anyFloat());
    }

    @Test
    public void aTouchAfterGameOverResetsToTheMenu() {
        h.tap(BUTTON_X, WALLS_Y);
        play();
        Snake snake = h.world.getSnake();
        snake.addSnakePart();
        h.tap(UP[0], UP[1]);
        h.world.addScore(20);
        // A raised score and speed show whether the reset after game over restores them.
        SnakeGameWorld.velocity = 30;
        h.runUntilGameOver();

        // The tap after game over resets score, speed, snake and path and returns to the menu.
        h.tap(20, 60);
        assertTrue(h.world.isMenu());
        assertEquals(0, h.world.getScore());
        assertEquals(10, SnakeGameWorld.velocity);
        // The snake is the same object as before the reset, now back at 100, 50 heading LEFT with
        // no body.
        assertEquals(100, snake.getX(), 0f);
        assertEquals(50, snake.getY(), 0f);
        assertEquals(Snake.SnakeDirection.LEFT, snake.getDirection());
        assertNull(snake.getBody());
        assertEquals(0, SnakeGameWorld.path.getSize());
        verify(h.ads, times(2)).showAds(false);

        h.tap(BUTTON_X, SCORES_Y);
        // From the scores screen SPACE leads back to the menu.
        h.key(Input.Keys.SPACE);
        assertTrue(h.world.isMenu());
    }

    @Test
    public void switchesFlipAreSavedAndReadAtTheNextStart() throws Exception {
        h.tap(BUTTON_X, MUSIC_Y);
        assertFalse(h.world.isMusic());
        // Turning music off pauses the menu track and turning it on resumes it; the third tap
        // leaves it off.
        verify(h.sound("musicMenu.mp3")).pause();
        h.tap(BUTTON_X, MUSIC_Y);
        verify(h.sound("musicMenu.mp3")).resume();
        h.tap(BUTTON_X, MUSIC_Y);
        h.tap(BUTTON_X, SOUND_Y);
        h.tap(BUTTON_X, WALLS_Y);
        // Five switch taps in all, with three clicks expected.
        verify(h.sound("switcherClick.mp3"), times(3)).play();
        assertTrue(SnakeGameWorld.walls);

        // Sound off, music off and walls on are all read back from the preferences.
        h = h.startAgain();
        assertFalse(h.world.isSound());
        assertFalse(h.world.isMusic());
        assertTrue(SnakeGameWorld.walls);
        // A pressed sound switch shows sound off, while an unpressed walls switch shows walls on.
        assertTrue("sound shows off", h.input.getMenuButtons().get(2).isPressed());
        assertFalse("walls show on", h.input.getMenuButtons().get(4).isPressed());
        verify(h.sound("musicMenu.mp3"), atLeastOnce()).pause();
        play();
        h.tap(LEFT[0], LEFT[1]);
        // With sound off neither the Play button nor the arrow makes a sound.
        verify(h.sound("menuButtonClick.mp3"), never()).play();
        verify(h.sound("arrowClick.mp3"), never()).play();
    }

    @Test
    public void runningAndPausedShowTheScoreAndTheTooltip() {
        play();
        h.spyFonts();
        h.world.addScore(12);
        Snake snake = h.world.getSnake();
        // Eating one item sets a tooltip; clearing the food afterwards keeps the score fixed for
        // both frames.
        h.world.getFood().get(0).getRect().setPosition(snake.getX() - 5, snake.getY());
        h.render(0.01f, 1);
        h.world.getFood().clear();
        String score = String.valueOf(h.world.getScore());
        // The score is right-aligned 5 units per digit and 10 from the right of the 204-unit
        // width: a two-digit score is drawn at x 184.
        float scoreX = 204 - 10 - score.length() * 5;
        // The same score and tooltip draws are expected both while running and while paused.
        for (boolean paused : new boolean[] {false, true}) {
            if (paused) h.tap(60, 60);
            assertEquals(paused, h.world.isPause());
            // Clearing earlier calls lets each pass verify only its own frame.
            clearInvocations(AssetLoader.orangeFont, AssetLoader.blueFont);
            h.frame();
            verify(AssetLoader.orangeFont).draw(any(), eq(score), eq(scoreX), eq(10f));
            verify(AssetLoader.blueFont).draw(any(), eq(h.world.getTooltip()), eq(15f), eq(10f));
        }
    }

    @Test
    public void everyAdCallReachesTheHandlerTheStartGave() {
        h.tap(BUTTON_X, SCORES_Y);
        h.key(Input.Keys.SPACE);
        h.key(Input.Keys.SPACE);
        h.key(Input.Keys.SPACE);
        h.tap(60, 60);
        h.tap(60, 60);
        // The six ad calls must come in exactly this order, and the handler gets no other call.
        InOrder order = inOrder(h.ads);
        order.verify(h.ads).showAds(true);
        order.verify(h.ads).showAds(false);
        order.verify(h.ads).showAds(true);
        order.verify(h.ads).showAds(false);
        order.verify(h.ads).showAds2(true);
        order.verify(h.ads).showAds2(false);
        verifyNoMoreInteractions(h.ads);
    }
}
