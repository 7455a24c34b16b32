/*
 * Tests the touch rules of SimpleButton on its own, with no textures: a switcher flips its pressed
 * state on each press inside it, while a one-shot button acts only on a release inside after a
 * press inside.
 */
package com.raldera.ui;

import static org.junit.Assert.*;

import org.junit.Test;

public class SimpleButtonTest {

    @Test
    public void aSwitcherFlipsOnTouchDownAndNeverReportsATouchUp() {
        // A 70 x 17 switcher at the origin, like the menu switches.
        SimpleButton switcher = new SimpleButton(0, 0, 70, 17, null, null, true, true, false);
        assertFalse(switcher.isPressed());
        assertTrue(switcher.isTouchDown(10, 10));
        assertTrue(switcher.isPressed());
        // A release never reports anything and leaves the state as it is.
        assertFalse(switcher.isTouchUp(10, 10));
        assertTrue(switcher.isPressed());
        // A press outside the rectangle changes nothing.
        assertFalse(switcher.isTouchDown(100, 10));
        assertTrue(switcher.isPressed());
        switcher.isTouchDown(10, 10);
        assertFalse(switcher.isPressed());
    }

    @Test
    public void aOneShotButtonFiresOnlyOnReleaseInsideAfterAPress() {
        // A 16 x 16 button; its hit area is the circle inside the square, so the corner at 1, 1
        // misses.
        SimpleButton button = new SimpleButton(0, 0, 16, 16, null, null, false, true, true);
        assertFalse("no press before", button.isTouchUp(8, 8));
        assertFalse("outside the circle", button.isTouchDown(1, 1));
        assertTrue(button.isTouchDown(8, 8));
        // A release outside clears the press, so the next release inside does not act either.
        assertFalse("released outside", button.isTouchUp(30, 30));
        assertFalse(button.isPressed());
        assertFalse(button.isTouchUp(8, 8));
        button.isTouchDown(8, 8);
        assertTrue(button.isTouchUp(8, 8));
        assertFalse(button.isPressed());
    }
}
