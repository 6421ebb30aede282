package com.valvotra.chuge.model;

/** A map point: x is the longitude, y the latitude. */
public class PointBean {
    private double x;
    private double y;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
