package com.raldera.objects;

import com.raldera.gameworld.SnakeGameWorld;

/**
 * Built by the world with its height; nothing scrolls yet.
 */
public class ScrollHandler {

    private SnakeGameWorld gameWorld;
    private int gameHeight;

    public ScrollHandler(SnakeGameWorld gameWorld, int gameHeight){
        this.gameWorld=gameWorld;
        this.gameHeight=gameHeight;
    }
}
