package com.Telsalix.exercises.model;

/**
 * Mutable record of a category id, a title, three int image fields and two colour strings.
 */
public class ModelMultiListData {
    public int  main_cat_id;
    public String title;
    public int subImage;
    public int bgImage;
    public int btnBgImage;
    public String color1;
    public String color2;
}
