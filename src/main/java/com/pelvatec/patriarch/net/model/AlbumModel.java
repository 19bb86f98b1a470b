/*
 * An album entry with a date label, an image and a nested list of further AlbumModel entries.
 * tagStr returns the date label, so entries can be tagged by date.
 */
package com.pelvatec.patriarch.net.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumModel extends BaseLinkBean implements Serializable {

    private String dateui;
    private String image;
    private ArrayList<AlbumModel> pics;


    @Override
    public String tagStr() {
        return  dateui;
    }

    public String getDateui() {
        return dateui;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<AlbumModel> getPics() {
        return pics;
    }

    public void setDateui(String dateui) {
        this.dateui = dateui;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPics(ArrayList<AlbumModel> pics) {
        this.pics = pics;
    }
}
