/*
 * Pairs a list of text lines with one image string. The list is stored and returned by reference,
 * and both fields stay null until set.
 */
package com.pelvatec.patriarch.net.model;

import java.util.ArrayList;

/**
 * 体育
 */

public class StuMatterModel {
    private ArrayList<String> contents;
    private String image;


    public ArrayList<String> getContents() {
        return contents;
    }

    public String getImage() {
        return image;
    }

    public void setContents(ArrayList<String> contents) {
        this.contents = contents;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
