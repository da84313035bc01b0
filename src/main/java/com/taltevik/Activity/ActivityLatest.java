package com.taltevik.Activity;

import android.os.Bundle;

import com.taltevik.UtilData.ConstData;

/**
 * Pages through the latest items with ActivityViewSubCategory's pager, layout and buttons, opening
 * on the "position" extra. letest-shayari.php answers in shayari-get.php's shape, so only the
 * endpoint differs.
 */
public class ActivityLatest extends ActivityViewSubCategory {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        strUrl = ConstData.LatestListApi;
        // Volley refuses a null parameter, and the latest list is not filtered: "0" is every
        // language.
        getIntent().putExtra("LanguageId", "0");
        super.onCreate(savedInstanceState);
    }
}
