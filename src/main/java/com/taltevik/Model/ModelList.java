/*
 * A plain holder of string fields that are filled through setters and read through getters or
 * toString. ActivityHome fills one per category entry with only the category id, title and image.
 */
package com.taltevik.Model;

/**
 * One row of the category, sub-category or language list, under the API's field names. The
 * language dialog labels each row with toString(), the language title.
 */
public class ModelList {

    /**
     * Every field starts null and stays so until its setter runs; language has a setter but no
     * getter, and language_title is read only through toString.
     */
    private String id, language, text, image, language_id, language_title,
            category_id, category_title, category_image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }

    public void setLanguage_title(String language_title) {
        this.language_title = language_title;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public String getCategory_image() {
        return category_image;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }

    @Override
    public String toString() {
        // Returns language_title as is, so a row whose language title was never set, such as one
        // ActivityHome builds, gives null.
        return language_title;
    }
}
