/*
 * A small stand-in for the com.watermark androidwm-light library, which no registry reachable here
 * serves. It holds only the members that the app calls; WatermarkBuilder draws these texts.
 */
package com.watermark.androidwm_light.bean;

import android.graphics.Color;

/**
 * One text to stamp on an image, with its place and look. Every setter returns this text.
 */
public class WatermarkText {

    private final String text;
    private double positionX;
    private double positionY;
    private int textColor = Color.BLACK;
    private int textFont;
    private int backgroundColor = Color.TRANSPARENT;
    private int textAlpha = 255;
    private double textSize = 5;

    public WatermarkText(String text) {
        this.text = text;
    }

    /**
     * Left edge: up to 1 a fraction of the image width, above 1 in pixels.
     */
    public WatermarkText setPositionX(double positionX) {
        this.positionX = positionX;
        return this;
    }

    /**
     * Top edge: up to 1 a fraction of the image height, above 1 in pixels.
     */
    public WatermarkText setPositionY(double positionY) {
        this.positionY = positionY;
        return this;
    }

    public WatermarkText setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * A font resource id (R.font.*).
     */
    public WatermarkText setTextFont(int textFont) {
        this.textFont = textFont;
        return this;
    }

    public WatermarkText setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /**
     * 0 to 255; larger values count as 255.
     */
    public WatermarkText setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
        return this;
    }

    /**
     * Text height as a percentage of the image width.
     */
    public WatermarkText setTextSize(double textSize) {
        this.textSize = textSize;
        return this;
    }

    public String getText() {
        return text;
    }

    public double getPositionX() {
        return positionX;
    }

    public double getPositionY() {
        return positionY;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextFont() {
        return textFont;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public double getTextSize() {
        return textSize;
    }
}
