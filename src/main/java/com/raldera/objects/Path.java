/*
 * Ordered list of turn points laid down by the head and read by index by body parts; getPoint
 * returns null past the end, meaning no pending turn.
 */
package com.raldera.objects;

import java.util.ArrayList;

//used for Snake movement
public class Path {

    private ArrayList<PathPoint> path;

    public Path(){
        path=new ArrayList<PathPoint>();
    }

    public void addPoint(PathPoint point){
        path.add(point);
    }

    public PathPoint getPoint(int idx){
        //check index
        if(path.size()>0&&path.size()>idx)
            return path.get(idx);
        return null;
    }

    public int getSize(){
        return path.size();
    }

    public void clear(){
        path.clear();
    }
}
