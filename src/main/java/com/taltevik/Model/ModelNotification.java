package com.taltevik.Model;

/**
 * One notification-list.php row, read with Gson under the API's field names.
 */
public class ModelNotification {

    private String category_title, date, shayri_text, shayri_img;

    public String getCategory_title() {
        return category_title;
    }

    public String getDate() {
        return date;
    }

    public String getShayri_text() {
        return shayri_text;
    }

    public String getShayri_img() {
        return shayri_img;
    }
}
