/*
 * Describes one sports entry: a display name, an item name, participation as both a number and a
 * text, a list of text lines and an image.
 */
package com.pelvatec.patriarch.net.model;

import java.util.ArrayList;

/**
 * 体育
 */

public class StuSportModel {
    /**
     * The list is stored and returned by reference, so changes made through the getter alter this
     * object.
     */
    private ArrayList<String> contents;
    private String image;
    private String name; //运动表现名称
    /**
     * participation and participationText are set separately, and nothing here keeps the text in
     * step with the number; updating one leaves the other unchanged.
     */
    private int participation;
    private String participationText;
    private String realiaMatterName;//体育项目名称

    public ArrayList<String> getContents() {
        return contents;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getParticipation() {
        return participation;
    }

    public String getParticipationText() {
        return participationText;
    }

    public String getRealiaMatterName() {
        return realiaMatterName;
    }

    public void setContents(ArrayList<String> contents) {
        this.contents = contents;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParticipation(int participation) {
        this.participation = participation;
    }

    public void setParticipationText(String participationText) {
        this.participationText = participationText;
    }

    public void setRealiaMatterName(String realiaMatterName) {
        this.realiaMatterName = realiaMatterName;
    }
}
