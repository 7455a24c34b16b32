/*
 * Moves the snake's head one step per update in its current direction and drags a linked chain of
 * body parts behind it. Each accepted turn is recorded in the shared SnakeGameWorld.path so that
 * every part can turn at the same spot. After each move the head passes its new position and
 * direction to the first part. Collision is tested with a zero-thickness rectangle on the head's
 * leading edge against the parts' bounding boxes. updateDemo is a separate mode that scrolls the
 * whole snake left without using the path.
 */
package com.raldera.objects;

import com.raldera.gameworld.SnakeGameWorld;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Snake {
    /**
     * First part of the chain; null while the snake is only a head, which the methods treat as the
     * no-body case.
     */
    private SnakePart body;

    private float rotation;
    private int width;
    private int height;

    private Vector2 position;
    private Vector2 acceleration;
    private SnakeDirection direction;

    /**
     * Line along the head's leading edge, reset after each move in update.
     */
    private Rectangle front;

    private boolean isAlive;



    public static enum SnakeDirection{
        LEFT, RIGHT, UP, DOWN
    }

    public Snake(float x,float y, int width, int height){
        this.width=width;
        this.height=height;

        position=new Vector2(x,y);
        acceleration=new Vector2(0,460);

        direction= SnakeDirection.LEFT;

        front=new Rectangle(position.x,position.y,0,height);

        isAlive=true;


    }

    private void updateSnake(float x, float y){
        position.add(x,y);

        // With walls off, leaving one side puts the head on the opposite side; with walls on, the
        // position is left as it is here.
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
        if(body!=null)
            body.update(position.x,position.y,direction);
    }

    /**
     * Snaps every part to sit directly behind its predecessor along its own direction, then takes
     * a normal step so the positions and the front edge are current.
     */
    public void correctPosition(){
        if(body!=null)
            body.correctPosition(position.x,position.y);

        update();


    }

    public void update(){
        if(isAlive) {

            // The head moves before front is set, so front marks where the head is now.
            switch (direction) {
                case LEFT:
                    updateSnake(-SnakeGameWorld.moveDelta, 0);
                        // Left and up use the head's own x or y as the edge; right and down offset
                        // it by the head's size.
                        front.set(position.x, position.y, 0, height);
                    break;
                case RIGHT:
                    updateSnake(SnakeGameWorld.moveDelta, 0);
                        front.set(position.x + height, position.y, 0, height);
                    break;
                case UP:
                    updateSnake(0, -SnakeGameWorld.moveDelta);
                        front.set(position.x, position.y, width, 0);
                    break;
                case DOWN:
                    updateSnake(0, SnakeGameWorld.moveDelta);
                        front.set(position.x, position.y + height, width, 0);
                    break;
            }
        }


    }

    /**
     * Only the left edge wraps, and only once the head is fully off screen (x + width < 0); walls
     * and the path are ignored.
     */
    private void updateDemoSnake(float x, float y){
        position.add(x,y);

        if (position.x + width < 0)
            position.x = SnakeGameWorld.gameWidth;

        //update snakeparts
        if(body!=null)
            body.updateDemo(x,y);
    }

    public void updateDemo(){
            updateDemoSnake(-SnakeGameWorld.moveDelta, 0);
    }

    /**
     * The first part goes one head-size behind the head, opposite its direction, with path index
     * 0; later parts are appended at the tail by the chain.
     */
    public void addSnakePart(){
        if(body==null){
            float x = getX();
            float y = getY();
            switch (this.direction) {
                case LEFT:
                    x += getWidth();
                    break;
                case RIGHT:
                    x -= getWidth();
                    break;
                case UP:
                    y += getHeight();
                    break;
                case DOWN:
                    y -= getHeight();
                    break;
            }
            body= new SnakePart(x,y,getWidth(),getHeight(),direction,0);

        }else {
            body.addSnakePart();
        }

    }

    /**
     * The chain removes its last part. When the first part reports that it is itself the last, the
     * body is dropped and the path is cleared, since no part needs the recorded turns any more.
     */
    public void deleteSnakePart(){
        if(body!=null){
           if(body.deleteSnakePart()){
               body=null;
               SnakeGameWorld.path.clear();
           }
        }
    }

    public SnakePart getBody() {
        return body;
    }

    /**
     * Tests the first part here and the rest through SnakePart.collides, which starts from the
     * second part; the intersection rectangle is only scratch space.
     */
    public boolean collides(){
        boolean result=false;
        if(body!=null){
            Rectangle rect=new Rectangle(0,0,0,0);
            if(!Intersector.intersectRectangles(front,body.getBoundingRect(),rect)){
                result=body.collides(front);
            }else
                result=true;
        }
        return result;
    }

    /**
     * Same walk as collides, but against a given rectangle and using overlaps, since no
     * intersection area is needed.
     */
    public boolean collidesWithNewCook(Rectangle rect){
        boolean result=false;
        if(body!=null){

            if(!Intersector.overlaps(rect,body.getBoundingRect())){
                result=body.collides(rect);
            }else
                result=true;
        }
        return result;
    }

    /**
     * Puts the head back at (100, 50) facing left with no body.
     */
    public void onRestart(){
        position.x=100;
        position.y=50;
        direction= SnakeDirection.LEFT;
        body=null;
        isAlive=true;
    }

    public boolean isAlive() {
        return isAlive;
    }

    /**
     * Without a body, any direction is taken and nothing is recorded. With a body, a direct
     * reversal is ignored. Any other request, including the current direction, records a PathPoint
     * at the head's position for the parts to follow.
     */
    public void changeDirection(SnakeDirection direction){
        if(isAlive) {
            //check input

            boolean isChanged=false;
            if(body==null) {
                this.direction=direction;
            }else
            switch (direction) {
                case LEFT:
                    if (this.direction != SnakeDirection.RIGHT) {
                        this.direction=direction;
                        isChanged=true;
                    }
                    break;
                case RIGHT:
                    if (this.direction != SnakeDirection.LEFT) {
                        this.direction=direction;
                        isChanged=true;
                    }
                    break;
                case UP:
                    if (this.direction != SnakeDirection.DOWN) {
                        this.direction=direction;
                        isChanged=true;
                    }
                    break;
                case DOWN:
                    if (this.direction != SnakeDirection.UP) {
                        this.direction=direction;
                        isChanged=true;
                    }
                    break;
            }
            if(body!=null) {
                if(isChanged)
                    SnakeGameWorld.path.addPoint(new PathPoint(position.x,position.y,direction));
            }
        }
    }

    public void onClick() {

    }

    public void die(){
        isAlive=false;
    }

    public void decelerate(){
        acceleration.y=0;
    }

    public float getX(){
        return position.x;
    }


    public float getY(){
        return position.y;

    }

    public int getWidth(){
        return width;
    }


    public int getHeight(){
        return height;

    }

    public float getRotation(){
        return rotation;

    }

    public Rectangle getFront() {
        return front;
    }

    public SnakeDirection getDirection() {
        return direction;
    }
}
