/*
 * Holds one on-screen button: a rectangle or circle hit area, up and down textures, an optional
 * text overlay and a pressed flag. Callers pass touches through isTouchDown then isTouchUp; a
 * switcher toggles on touch down and never reports a click on touch up, while a plain button
 * reports its click on release. draw renders the textures matching the flag and, while unpressed,
 * wobbles the text.
 */
package com.raldera.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

/**
 * Simple gui button class with up and down textures.
 */

public class SimpleButton {

    private TextureRegion buttonUp;
    private TextureRegion buttonDown;
    private TextureRegion buttonTextUp;
    private TextureRegion buttonTextDown;
    private Circle cirBounds;
    private Rectangle recBounds;
    private boolean isPressed = false;
    private boolean isSwitcher = false;
    private boolean circle = false;
    private boolean isText = false;
    /**
     * Text tilt in degrees and its per-frame step; see updateRotateShift.
     */
    private float rotate = 0;
    private float rotateValue = 1;
    private float x;
    private float y;
    private float width;
    private float height;

    /**
     * Constructor of gui SimpleButton
     * @param x             button's x coordinate
     * @param y             button's y coordinate
     * @param width         button's width
     * @param height        button's height
     * @param buttonUp      button's up texture
     * @param buttonDown    button's down texture
     * @param switcher      is a switcher (or 'one time press' button)
     * @param state         button's current state for button with switcher flag = true
     * @param circle        is a circle (default is Rectangle)
     */

    public SimpleButton(float x, float y, float width, float height, TextureRegion buttonUp, TextureRegion buttonDown, boolean switcher, boolean state, boolean circle) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.buttonUp = buttonUp;
        this.buttonDown = buttonDown;
        // state true starts the button unpressed; for switchers the pressed image therefore stands
        // for the off setting.
        this.isPressed = !state;
        this.isSwitcher = switcher;
        this.circle = circle;
        recBounds = new Rectangle(x, y, width, height);
        // Circle is centred on the box with radius width / 2, ignoring height; a 16x16 button gets
        // radius 8.
        cirBounds = new Circle(x + width / 2, y + height / 2, width / 2);
    }

    public void setText(TextureRegion upText, TextureRegion downText) {
        buttonTextUp = upText;
        buttonTextDown = downText;
        isText = true;
    }

    boolean isContains(int screenX, int screenY) {
        return circle ? cirBounds.contains(screenX, screenY) : recBounds.contains(screenX, screenY);
    }

    /**
     * Pure hit test: unlike isTouchDown and isTouchUp it leaves isPressed unchanged.
     */
    public boolean isClicked(int screenX, int screenY) {
        return isContains(screenX, screenY);
    }

    /**
     * From 0 the first steps are +1: 1, 2, 3; at 3 the step becomes -0.5 and the tilt falls to
     * -2.5, where it becomes +0.5, so afterwards it swings between -2.5 and 2.5 in half-degree
     * steps.
     */
    private void updateRotateShift() {
        rotate += rotateValue;
        if (rotate > 2) {
            rotateValue = -0.5f;
        } else if (rotate < -2) {
            rotateValue = 0.5f;
        }
    }

    public void draw(SpriteBatch batcher) {
        if (isPressed) {
            // Origin at the box centre makes rotation turn about the middle; pressed images never
            // rotate.
            batcher.draw(buttonDown, x, y, width / 2, height / 2, width, height, 1, 1, 0);
            if (isText) {
                batcher.draw(buttonTextDown, x, y, width / 2, height / 2, width, height, 1, 1, 0);
            }
        } else {
            batcher.draw(buttonUp, x, y, width / 2, height / 2, width, height, 1, 1, 0);
            if (isText) {
                batcher.draw(buttonTextUp, x, y, width / 2, height / 2, width, height, 1, 1, rotate);
            }
            // Only advanced while unpressed, so the wobble halts while the button is held.
            updateRotateShift();
        }
    }

    public boolean isTouchDown(int screenX, int screenY) {
        if (isContains(screenX, screenY)) {
            if (isSwitcher) {
                isPressed = !isPressed;
            } else {
                isPressed = true;
                // Resets the tilt to 0 but keeps the current step direction.
                rotate = 0;
            }
            return true;
        }
        return false;
    }

    public boolean isTouchUp(int screenX, int screenY) {
        // Any release clears a plain button's pressed flag, so sliding off before letting go
        // cancels the click; switchers are left untouched.
        if (!isSwitcher && isContains(screenX, screenY) && isPressed) {
            isPressed = false;
            return true;
        } else if (!isSwitcher) {
            isPressed = false;
        }
        return false;
    }

    public boolean isPressed() {
        return isPressed;
    }
}
