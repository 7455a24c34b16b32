/*
 * A collectible item that appears at a random spot with a random score and type, and draws itself
 * as a spinning or rocking animation. The constructor and rePos pick the position. draw picks the
 * animation by type and advances the rotation once per call. getRect gives a collision box that
 * moves with the position.
 */
package com.raldera.objects;

import com.raldera.tools.AssetLoader;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class Cook {


    /**
     * The first three constants are the special types picked at random in the constructor, so
     * their declaration order matters; Value mirrors the ordinal.
     */
    public static enum CookType{
        DELETEPART(0),
        INCREASESPEED(1),
        DECREASESPEED(2),
        SIMPLE(3);

        public final int Value;

        private CookType(int value) {
            this.Value = value;
        }

    };

    /**
     * Rotation in degrees, advanced on every draw call rather than by elapsed time.
     */
    private float rotate=0;
    /**
     * Step of +1 or -1 used by the rocking rotation.
     */
    private float rotateShift=1;

    private int xPos;
    private int yPos;
    private int score; // 1-5
    private CookType type;
    private int width;
    private int height;

    private Rectangle rect;

    public Cook(int xMax, int yMax){
        Random rand= new Random();
        // Picks a coordinate from 10 to max-11, which keeps the item off the border; max must
        // exceed 20 or nextInt throws.
        xPos=rand.nextInt(xMax-20)+10;
        yPos=rand.nextInt(yMax-20)+10;

        score=rand.nextInt(5)+1;
        // Only values 7 to 10 pass, so about four cooks in ten get a special type.
        if(rand.nextInt(10)+1>6)
        {
            //apply a special type to cook (one of the first three types)
           type =CookType.values()[rand.nextInt(3)];


        }
        else {
            type=CookType.SIMPLE;
        }
        width=10;
        height=10;

        // The rectangle is created once and later moved in place by rePos, so anyone holding it
        // from getRect sees the new position.
        rect=new Rectangle(xPos,yPos,width,height);


    }

    public void rePos(int xMax, int yMax){
        Random rand= new Random();
        xPos=rand.nextInt(xMax-20)+10;
        yPos=rand.nextInt(yMax-20)+10;

        rect.x=xPos;
        rect.y=yPos;


    }

    /**
     * Full spin of one degree per frame, going back to 0 once the angle passes 360.
     */
    private void updateRotateShift(){
        rotate+=1;
        if(this.rotate>360)
            rotate=0;
    }

    /**
     * Rocking: with step 1 the angle climbs to 11 and flips the step to -1, then falls to -11 and
     * flips back, so it swings between -11 and 11.
     */
    private void updateRotateShift10(){
        rotate+=rotateShift;
        if(this.rotate>10){
            rotateShift=-1;
        }else if (this.rotate<-10){
            rotateShift=1;
        }
    }

    public void draw(SpriteBatch batcher, float runTime){
        Animation animation=null;

        switch (type){
            case DELETEPART:
                animation=AssetLoader.cookAnimation2;
                updateRotateShift();
                break;
            case INCREASESPEED:
                animation=AssetLoader.cookAnimation3;
                updateRotateShift10();
                break;
            case DECREASESPEED:
                animation=AssetLoader.cookAnimation4;
                updateRotateShift10();
                break;
            case SIMPLE:
                animation=AssetLoader.cookAnimation1;
                updateRotateShift();
                break;
            default:
                animation=AssetLoader.cookAnimation1;
                updateRotateShift();
                break;
        }
        // Putting the origin at half the size rotates the sprite about its centre; the scale stays
        // 1.
        batcher.draw(animation.getKeyFrame(runTime),xPos,yPos,width/2.0f,height/2.0f,width,height,1,1,rotate);
    }

    public Rectangle getRect() {
        return rect;
    }

    public int getScore() {
        return score;
    }

    public CookType getType() {
        return type;
    }
}
