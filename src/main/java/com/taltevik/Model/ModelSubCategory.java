package com.taltevik.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A shayari-get.php reply, read with Gson: status, msg and the rows in data.
 */
public class ModelSubCategory {

    @SerializedName("status")
    public String mStatus;

    @SerializedName("msg")
    public String mMessage;

    @SerializedName("data")
    public List<Data> mData;

    public static class Data {

        @SerializedName("Text")
        public String mText;

        @SerializedName("Image")
        public String mImage;
    }
}
