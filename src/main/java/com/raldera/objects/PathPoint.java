package com.raldera.objects;

/**
 * One recorded turn of the head: where it was and the direction it took there.
 */
public class PathPoint {

    private float x;
    private float y;
    private Snake.SnakeDirection direction;

    public PathPoint(float x, float y, Snake.SnakeDirection direction){
        this.x=x;
        this.y=y;
        this.direction=direction;
    }

    public float getX(){
        return x;
    }

    public float getY(){
        return y;
    }

    public Snake.SnakeDirection getDirection() {
        return direction;
    }
}
