/*
 * Holds the points of one drawing together with a running timer. Time spent on strokes later
 * removed through clearPoints is subtracted from that timer.
 */
package com.syrevel.funarty.model;

import com.syrevel.funarty.helper.DrawingPoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Drawing extends FunartyModel {

    public final String objectName = "Drawing";

    private List<DrawingPoint> drawingPoints;
    private long startMillis;
    private long reducedMillis;

    public Drawing() {

        this.drawingPoints = new ArrayList<>();
        this.startMillis = new Date().getTime();
        this.reducedMillis = 0;
    }

    public Drawing(List<DrawingPoint> drawingPoints) {

        this.drawingPoints = new ArrayList<>();
        this.startMillis = new Date().getTime();
        this.reducedMillis = 0;
        // Keeps the caller's list itself, not a copy, so later changes show on both sides. A null
        // list is allowed, because addDrawingPoint recreates it.
        this.drawingPoints = drawingPoints;
    }

    public void addDrawingPoint(final DrawingPoint drawingPoint){

        if(drawingPoints == null){

            drawingPoints = new ArrayList<>();
        }

        this.drawingPoints.add(drawingPoint);
    }

    public List<DrawingPoint> getDrawingPoints() {
        return drawingPoints;
    }

    public long getDrawingTimeMillis(){

        // Elapsed time since start minus given-back time; started at 1000, read at 9000 with 2000
        // reduced, it returns 6000.
        return (new Date().getTime() - startMillis) - reducedMillis;
    }

    public void clearAllPoints(){

        this.drawingPoints.clear();
        // The timer restarts, and the time given back for strokes drawn before goes with them.
        this.startMillis = new Date().getTime();
        this.reducedMillis = 0;
    }

    public void clearPoints(ArrayList<DrawingPoint> drawingPoints, long reducedTime){

        // removeAll drops every point equal to one in the argument, and the reduced time is added
        // even if nothing matched.
        reducedMillis += reducedTime;
        this.drawingPoints.removeAll(drawingPoints);
    }
}
