/*
 * One node of the snake's body chain, holding a link to the part behind it. update moves the part
 * one step. While the shared path has a point at this part's index, it watches for reaching that
 * point's coordinate, then takes its direction and advances the index. Each part then hands its
 * new position and direction to the next part, so one call from the head moves the whole chain.
 * Adding and deleting act at the tail, which is found by recursion.
 */
package com.raldera.objects;

import com.raldera.gameworld.SnakeGameWorld;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class SnakePart {
    /**
     * Part behind this one; null for the tail.
     */
    SnakePart nextPart;

    /**
     * Index of the next turn in SnakeGameWorld.path that this part has not yet reached. Each part
     * keeps its own index, because parts reach the same turn at different times.
     */
    private int pathPoint=0;

    private int width;
    private int height;

    private Vector2 position;
    private Snake.SnakeDirection direction;
    private Rectangle rect;

    public SnakePart(float x, float y, int width, int height, Snake.SnakeDirection direction,int pathPoint){
        this.width=width;
        this.height=height;

        position=new Vector2(x,y);
        this.direction=direction;
        this.pathPoint=pathPoint;

        // Empty until the first update sets it, so a new part has no collision area before it
        // moves.
        rect=new Rectangle();
    }

    /**
     * Changes only the axis this part moves along, placing it one width or height behind the
     * predecessor's position, then does the same for the next part.
     */
    public void correctPosition(float prevX, float prevY){
        switch (this.direction) {
            case LEFT:
                position.x = width + prevX;
                break;
            case RIGHT:
                position.x = prevX - width;
                break;
            case UP:
                position.y = height + prevY;
                break;
            case DOWN:
                position.y = prevY - height;
                break;
        }
        if(nextPart!=null)
            nextPart.correctPosition(position.x,position.y);
    }

    /**
     * Shifts every part by the same delta and wraps only when a part is fully past the left edge,
     * which keeps the chain's spacing.
     */
    public void updateDemo(float x, float y){
        position.add(x,y);

        if (position.x + width< 0)
            position.x = SnakeGameWorld.gameWidth;

        //update snakeparts
        if(nextPart!=null)
            nextPart.updateDemo(x,y);
    }

    /**
     * prevX, prevY and prevDir are the predecessor's position and direction after its own move in
     * this step.
     */
    public void update(float prevX, float prevY, Snake.SnakeDirection prevDir){
        if(SnakeGameWorld.path.getPoint(pathPoint)!=null) {

            switch (direction) {
                case LEFT:
                    position.add(-SnakeGameWorld.moveDelta, 0);
                    // A one-pixel window on either side catches the turn point. For example, a
                    // part moving left from x 51 by 1 lands on 50, which is inside 49 to 51 for a
                    // point at 50, so x snaps to 50 and the part takes the point's direction.
                    if (position.x <= SnakeGameWorld.path.getPoint(pathPoint).getX()+1
                            && position.x>= SnakeGameWorld.path.getPoint(pathPoint).getX()-1 ) {
                        position.x = SnakeGameWorld.path.getPoint(pathPoint).getX();
                        direction = SnakeGameWorld.path.getPoint(pathPoint).getDirection();
                        //fix y
                        if(direction==prevDir){
                            switch (direction){
                                case DOWN:
                                    position.y = prevY - height;
                                    break;
                                case UP:
                                    position.y= height+prevY;
                                    break;
                            }
                        }
                        // Moves past this point; the next recorded turn is checked from the
                        // following step.
                        pathPoint++;

                    }
                    break;
                case RIGHT:
                    position.add(SnakeGameWorld.moveDelta, 0);
                    if (position.x <= SnakeGameWorld.path.getPoint(pathPoint).getX()+1
                            && position.x >= SnakeGameWorld.path.getPoint(pathPoint).getX()-1) {
                        position.x = SnakeGameWorld.path.getPoint(pathPoint).getX();
                        direction = SnakeGameWorld.path.getPoint(pathPoint).getDirection();
                        if(direction==prevDir){
                            switch (direction){
                                case DOWN:
                                    position.y = prevY - height;
                                    break;
                                case UP:
                                    position.y= height+prevY;
                                    break;
                            }
                        }
                        pathPoint++;
                    }
                    break;
                // The vertical cases mirror the horizontal ones with x and y swapped.
                case UP:
                    position.add(0, -SnakeGameWorld.moveDelta);
                    if (position.y <= SnakeGameWorld.path.getPoint(pathPoint).getY()+1
                            && position.y >=  SnakeGameWorld.path.getPoint(pathPoint).getY()-1) {
                        position.y =  SnakeGameWorld.path.getPoint(pathPoint).getY();
                        direction =  SnakeGameWorld.path.getPoint(pathPoint).getDirection();
                        if(direction==prevDir){
                            switch (direction){
                                case LEFT:
                                    position.x = width+prevX;
                                    break;
                                case RIGHT:
                                    position.x= prevX-width;
                                    break;
                            }
                        }
                        pathPoint++;
                    }
                    break;
                case DOWN:
                    position.add(0, SnakeGameWorld.moveDelta);
                    if (position.y <=  SnakeGameWorld.path.getPoint(pathPoint).getY()+1
                            && position.y >=  SnakeGameWorld.path.getPoint(pathPoint).getY()-1) {
                        position.y =  SnakeGameWorld.path.getPoint(pathPoint).getY();
                        direction  =  SnakeGameWorld.path.getPoint(pathPoint).getDirection();
                        if(direction==prevDir){
                            switch (direction){
                                case LEFT:
                                    position.x = width+prevX;
                                    break;
                                case RIGHT:
                                    position.x= prevX-width;
                                    break;
                            }
                        }
                        pathPoint++;
                    }
                    break;
            }
        }else {
            // With no pending turn, the part keeps going straight.
            switch (this.direction){
                case LEFT:
                    position.add(-SnakeGameWorld.moveDelta, 0);
                    break;
                case RIGHT:
                    position.add(SnakeGameWorld.moveDelta, 0);
                    break;
                case UP:
                    position.add(0, -SnakeGameWorld.moveDelta);
                    break;
                case DOWN:
                    position.add(0, SnakeGameWorld.moveDelta);
                    break;
            }
        }

        // Same wrap-around as the head when walls are off.
        if(!SnakeGameWorld.walls) {
            //check left/right border
            if (position.x < 0)
                position.x = SnakeGameWorld.gameWidth;
            if (position.x > SnakeGameWorld.gameWidth)
                position.x = 0;
            //check top/down border
            if (position.y > (SnakeGameWorld.gameHeight))
                position.y = 0;
            if (position.y < 0)
                position.y = SnakeGameWorld.gameHeight;
        }
        //update snakeparts
        if(nextPart!=null)
            nextPart.update(position.x,position.y,direction);

        // Set after this part's move and after the rest of the chain has moved, so the bounding
        // boxes match the positions for the collision checks that follow.
        rect.set(position.x,position.y,width,height);
    }

    /**
     * Checks only the parts after this one; the caller tests this part itself, as Snake.collides
     * does for the first part.
     */
    public boolean collides(Rectangle front){
        boolean result=false;
        if(nextPart!=null){
            Rectangle rect=new Rectangle(0,0,0,0);
            if(!Intersector.intersectRectangles(front,nextPart.getBoundingRect(),rect)){
                result=nextPart.collides(front);
            }else
                result=true;
        }
        return result;
    }

    public void addSnakePart(){
        if(nextPart==null){
            float x=this.getX();
            float y=this.getY();
            switch (this.direction) {
                case LEFT:
                    x+=this.getWidth();
                    break;
                case RIGHT:
                    x-=this.getWidth();
                    break;
                case UP:
                    y+=this.getHeight();
                    break;
                case DOWN:
                    y-=this.getHeight();
                    break;
            }
            // The new tail starts one size behind this part and copies its path index, so it will
            // make every turn this part still has to make.
            nextPart= new SnakePart(x,y,width,height,direction,pathPoint);

        }else {
            nextPart.addSnakePart();
        }

    }

    /**
     * Returns true only for the tail, telling its parent to unlink it; every other part returns
     * false, so one call removes exactly one part. For example, in A→B→C, C returns true, B drops
     * C and returns false, and A keeps B.
     */
    public boolean deleteSnakePart(){
        if(nextPart!=null){
            if(nextPart.deleteSnakePart()){
                nextPart=null;
            }
            return false;
        }else {

            return true;
        }

    }

    public SnakePart getNextPart() {
        return nextPart;
    }

    /**
     * Keeps the given vector itself rather than a copy, so later changes to that vector move this
     * part.
     */
    public void setPosition(Vector2 position) {
        this.position = position;
    }

    public float getX(){
        return position.x;
    }


    public float getY(){
        return position.y;

    }

    public float getWidth(){
        return width;
    }


    public float getHeight(){
        return height;

    }

    public Rectangle  getBoundingRect(){
        return rect;
    }

    public Snake.SnakeDirection getDirection() {
        return direction;
    }
}
