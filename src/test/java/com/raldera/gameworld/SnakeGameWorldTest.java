/*
 * Tests the world's speed limits, speed steps and score list without libGDX natives: each public
 * Sound field of AssetLoader, the preferences and Gdx.app are mocked, the renderer is a mock, and
 * the world is moved by calling updateRunning by hand. eat places one item of the wanted type on
 * the head and runs one update of zero time.
 */
package com.raldera.gameworld;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.raldera.game.IActivityRequestHandler;
import com.raldera.game.SnakeGameClass;
import com.raldera.objects.Cook;
import com.raldera.objects.Snake;
import com.raldera.tools.AssetLoader;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;

/** The world's rules for speed and scores, with mocked sounds and preferences: no natives needed. */
public class SnakeGameWorldTest {
    SnakeGameWorld world;

    @Before
    public void newWorld() throws Exception {
        // getFields lists the public fields, so only public static Sound fields are replaced, set
        // with a null owner.
        for (Field field : AssetLoader.class.getFields()) {
            if (field.getType() == Sound.class) field.set(null, mock(Sound.class));
        }
        AssetLoader.prefs = mock(Preferences.class);
        Gdx.app = mock(Application.class);
        // The same 204 x 120 game as an 816 x 480 screen.
        world = new SnakeGameWorld(204, 120, new SnakeGameClass(mock(IActivityRequestHandler.class)));
        world.setRenderer(mock(SnakeGameRenderer.class));
        world.start();
    }

    /** Puts one food item of that type on the head and lets the snake eat it. */
    void eat(Cook.CookType type) {
        Cook cook;
        // Builds new items until one has the wanted type.
        do cook = new Cook(204, 120); while (cook.getType() != type);
        Snake snake = world.getSnake();
        // Five units left of the head at its y, so the next update eats it.
        cook.getRect().setPosition(snake.getX() - 5, snake.getY());
        world.getFood().clear();
        world.getFood().add(cook);
        // Zero time moves nothing, so only eating is handled.
        world.updateRunning(0);
    }

    @Test
    public void speedStaysBetweenOneAndFourWidths() {
        eat(Cook.CookType.DECREASESPEED);
        // Speed already sits at its lowest, 10, so lowering it changes nothing.
        assertEquals(10, SnakeGameWorld.velocity);
        assertEquals("-1 speed", world.getTooltip());
        for (int i = 0; i < 35; i++) eat(Cook.CookType.INCREASESPEED);
        // Thirty-five raises would reach 45 from 10, but the speed stops at 40.
        assertEquals(40, SnakeGameWorld.velocity);
    }

    @Test
    public void passingFiftyPointsAddsOneSpeedStep() {
        world.addScore(50);
        // Passing 50 points gives one speed step, shown as the same tooltip as a raising item.
        eat(Cook.CookType.SIMPLE);
        assertEquals(11, SnakeGameWorld.velocity);
        assertEquals("+1 speed", world.getTooltip());
        eat(Cook.CookType.SIMPLE);
        assertEquals("the next step is at 100", 11, SnakeGameWorld.velocity);
    }

    @Test
    public void theLastFiveScoresAreKeptNewestFirst() {
        // Walls on, so each run ends at the border once the food is gone.
        world.setWallsState(true);
        for (int score = 1; score <= 6; score++) {
            world.restart();
            world.start();
            world.addScore(score);
            world.getFood().clear();
            for (int i = 0; i < 100 && world.isRunning(); i++) world.updateRunning(0.15f);
        }
        // Six games give six scores, but only the last five are kept, newest first.
        assertEquals(Arrays.asList(6, 5, 4, 3, 2), world.getScores());
    }
}
