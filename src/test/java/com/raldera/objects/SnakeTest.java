/*
 * Tests Snake, SnakePart and Path alone, with the shared static fields of SnakeGameWorld set by
 * hand before each test: a new path, walls off, a 204 x 120 game and a move of 0.5 units per
 * update. Snake records each accepted turn on the shared path, and parts turn when they reach a
 * recorded point.
 */
package com.raldera.objects;

import static org.junit.Assert.*;

import com.raldera.gameworld.SnakeGameWorld;
import org.junit.Before;
import org.junit.Test;

/** The rules of the snake, its parts and the shared path; no libGDX application is needed. */
public class SnakeTest {
    /**
     * Head at 100, 50, 10 by 10, heading LEFT at the start.
     */
    Snake snake = new Snake(100, 50, 10, 10);

    @Before
    public void newWorldState() {
        SnakeGameWorld.path = new Path();
        SnakeGameWorld.walls = false;
        SnakeGameWorld.gameWidth = 204;
        SnakeGameWorld.gameHeight = 120;
        SnakeGameWorld.moveDelta = 0.5f;
    }

    @Test
    public void aReversalIsRefusedOnlyWithABodyAndEachAcceptedTurnIsRecorded() {
        // Without a body a reversal is taken, and no turn is recorded.
        snake.changeDirection(Snake.SnakeDirection.RIGHT);
        assertEquals(Snake.SnakeDirection.RIGHT, snake.getDirection());
        snake.changeDirection(Snake.SnakeDirection.LEFT);
        assertEquals(0, SnakeGameWorld.path.getSize());

        snake.addSnakePart();
        snake.changeDirection(Snake.SnakeDirection.RIGHT);
        assertEquals(Snake.SnakeDirection.LEFT, snake.getDirection());
        assertEquals(0, SnakeGameWorld.path.getSize());
        // With a body RIGHT is refused, while DOWN is taken and recorded at the head's place.
        snake.changeDirection(Snake.SnakeDirection.DOWN);
        assertEquals(Snake.SnakeDirection.DOWN, snake.getDirection());
        PathPoint point = SnakeGameWorld.path.getPoint(0);
        assertEquals(100, point.getX(), 0f);
        assertEquals(50, point.getY(), 0f);
        assertEquals(Snake.SnakeDirection.DOWN, point.getDirection());
    }

    @Test
    public void aPartTurnsAtTheRecordedPoint() {
        snake.addSnakePart();
        snake.addSnakePart();
        snake.changeDirection(Snake.SnakeDirection.UP);
        // Fifty updates of 0.5 move the head 25 units up, past the turn at x 100 for both parts.
        for (int i = 0; i < 50; i++) snake.update();
        SnakePart first = snake.getBody();
        SnakePart second = first.getNextPart();
        assertEquals(Snake.SnakeDirection.UP, first.getDirection());
        assertEquals(Snake.SnakeDirection.UP, second.getDirection());
        assertEquals(100, first.getX(), 0f);
        assertEquals(100, second.getX(), 0f);
        // The second part trails the first by one part height, within one update's move.
        assertEquals(first.getY() + 10, second.getY(), 0.5f);
    }

    @Test
    public void onlyTheTailIsDeletedAndThePathGoesWithTheLastPart() {
        snake.addSnakePart();
        snake.addSnakePart();
        snake.changeDirection(Snake.SnakeDirection.UP);
        // Deleting removes only the tail, and the point stays while a part still has it to reach.
        snake.deleteSnakePart();
        assertNotNull(snake.getBody());
        assertNull(snake.getBody().getNextPart());
        assertEquals(1, SnakeGameWorld.path.getSize());
        snake.deleteSnakePart();
        assertNull(snake.getBody());
        assertEquals(0, SnakeGameWorld.path.getSize());
    }

    @Test
    public void headAndPartsWrapOnlyWithWallsOff() {
        Snake edge = new Snake(1, 50, 10, 10);
        edge.addSnakePart();
        // One move of 12 takes a head at x 1 past the left edge.
        SnakeGameWorld.moveDelta = 12;
        edge.update();
        // With walls off, head and part come back at x 204, the game width.
        assertEquals(204, edge.getX(), 0f);
        assertEquals(204, edge.getBody().getX(), 0f);

        SnakeGameWorld.walls = true;
        edge = new Snake(1, 50, 10, 10);
        edge.update();
        // With walls on, nothing wraps: 1 - 12 = -11.
        assertEquals(-11, edge.getX(), 0f);
    }

    @Test
    public void aPointPastTheEndOfThePathIsNull() {
        Path path = new Path();
        // Past the last point getPoint returns null rather than throwing.
        assertNull(path.getPoint(0));
        path.addPoint(new PathPoint(1, 2, Snake.SnakeDirection.UP));
        assertNotNull(path.getPoint(0));
        assertNull(path.getPoint(1));
    }
}
