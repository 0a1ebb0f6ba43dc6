/*
 * Plain holder for a main heading, its sub headings and their images, an inner list and an item
 * array. Every field stays null until its setter is called, and the getters return the stored
 * objects themselves, so a caller that changes a returned list or array changes this holder's
 * data.
 */
package com.dev.xiang_gang.app.realestate;

import java.util.ArrayList;

public class PropertyListElements {
    String Main_heading;
    ArrayList<String> Sub_heading;

    public String[] getItem_array() {
        return item_array;
    }

    public void setItem_array(String[] item_array) {
        this.item_array = item_array;
    }

    String[] item_array;
    ArrayList<String> inner_list;
    ArrayList<String> Sub_heading_images;

    public ArrayList<String> getSub_heading_images() {
        return Sub_heading_images;
    }

    public void setSub_heading_images(ArrayList<String> sub_heading_images) {
        Sub_heading_images = sub_heading_images;
    }

    public String getMain_heading() {
        return Main_heading;
    }

    public void setMain_heading(String main_heading) {
        Main_heading = main_heading;
    }

    public ArrayList<String> getInner_list() {
        return inner_list;
    }

    public void setInner_list(ArrayList<String> inner_list) {
        this.inner_list = inner_list;
    }

    public ArrayList<String> getSub_heading() {
        return Sub_heading;
    }

    public void setSub_heading(ArrayList<String> sub_heading) {
        Sub_heading = sub_heading;
    }

}
