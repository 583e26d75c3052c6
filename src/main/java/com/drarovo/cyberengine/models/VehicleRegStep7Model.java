/*
 * Groups four image references for one registration step: front, back and two inside views. They
 * are stored as unchecked Strings, set through the constructor and replaceable through the
 * setters.
 */
package com.drarovo.cyberengine.models;

public class VehicleRegStep7Model {
    private String frontImage;
    private String backImage;
    private String insideCar1Image;
    private String insideCar2Image;

    /**
     * Arguments are taken in front, back, inside 1, inside 2 order. All four are Strings, so a
     * swapped pair compiles and stores the images under the wrong names.
     */
    public VehicleRegStep7Model(String frontImage, String backImage, String insideCar1Image, String insideCar2Image) {
        this.frontImage = frontImage;
        this.backImage = backImage;
        this.insideCar1Image = insideCar1Image;
        this.insideCar2Image = insideCar2Image;
    }

    @Override
    public String toString() {
        // A null reference prints as the text null, so the output alone cannot tell a missing
        // image from one whose reference is that word.
        return "VehicleRegStep7Model{" +
                "frontImage='" + frontImage + '\'' +
                ", backImage='" + backImage + '\'' +
                ", insideCar1Image='" + insideCar1Image + '\'' +
                ", insideCar2Image='" + insideCar2Image + '\'' +
                '}';
    }

    public String getFrontImage() {
        return frontImage;
    }

    public void setFrontImage(String frontImage) {
        this.frontImage = frontImage;
    }

    public String getBackImage() {
        return backImage;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public String getInsideCar1Image() {
        return insideCar1Image;
    }

    public void setInsideCar1Image(String insideCar1Image) {
        this.insideCar1Image = insideCar1Image;
    }

    public String getInsideCar2Image() {
        return insideCar2Image;
    }

    public void setInsideCar2Image(String insideCar2Image) {
        this.insideCar2Image = insideCar2Image;
    }
}
