/*
 * Shows one of three server lists in a single RecyclerView: the categories at start, or the latest
 * or notification rows chosen from the toolbar menu. Each menu choice calls getList with an
 * endpoint from ConstData, and getAdepter later compares that same url against ConstData's fields,
 * so the url passed in decides both the request and how its reply is read. Each successful load
 * swaps the whole adapter. A failed or unsuccessful reply only shows a toast and leaves the
 * previous list on screen.
 */
package com.taltevik.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.taltevik.Adepter.AdepterHomeList;
import com.taltevik.Adepter.AdepterLatestList;
import com.taltevik.Adepter.AdepterNotificationList;
import com.taltevik.Model.ModelLatest;
import com.taltevik.Model.ModelList;
import com.taltevik.Model.ModelNotification;
import com.taltevik.R;
import com.taltevik.UtilData.ConstData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher screen: the category list. Its toolbar menu shows the category list again, the
 * latest list or the notification list, or opens the store page to rate the app.
 */
public class ActivityHome extends AppCompatActivity {

    /**
     * The one list whose adapter every load replaces; the Volley callback writes to it, so it must
     * be found before the first getList call.
     */
    private RecyclerView rvList;
    private Toolbar toolbar;
    /**
     * One Gson reused for the latest and notification replies; category rows are read by hand from
     * the JSONObject instead.
     */
    private Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        initViewToolBar();
        rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The category list is the opening view, and the Category menu item runs this same call
        // again.
        getList(ConstData.Category);
    }

    private void initViewToolBar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.inflateMenu(R.menu.home);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.category:
                        getList(ConstData.Category);
                        break;
                    case R.id.latest:
                        getList(ConstData.LatestListApi);
                        break;
                    case R.id.notification:
                        getList(ConstData.notification_list);
                        break;
                    case R.id.rate:
                        // Rate only launches the store page; the list keeps its current adapter.
                        ConstData.OpenGooglePlayRate(ActivityHome.this, getPackageName());
                        break;
                }
                // Returns true for any item, so an id outside these four is consumed with no
                // action.
                return true;
            }
        });
    }

    /**
     * Loads the category, latest or notification list from its url. Rows are shown only when
     * status is "1" and msg is "Success", as in ActivitySubCategoryList.
     */
    private void getList(final String url) {
        // Offline, nothing is sent; the dialog's retry calls getList again with the same url,
        // which checks the network anew and shows the dialog again if still offline.
        if (ConstData.isNetworkAvailable(this)) {
            // Every list is requested by POST with an empty parameter map, so the url alone
            // selects the list.
            ConstData.callVolley(this, Request.Method.POST, url, new HashMap<String, String>(), new ConstData.CallBackListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // All three checks must pass: status equal to "1" and msg equal to
                        // "Success", both ignoring case, and a data key present. optString gives
                        // "" for a missing key, so a reply without status reaches the not-found
                        // toast rather than throwing.
                        if (jsonObject.optString("status").equalsIgnoreCase("1")
                                && jsonObject.optString("msg").equalsIgnoreCase("Success")
                                && jsonObject.has("data")) {
                            // getJSONArray throws when data is present but is not an array; that
                            // goes to the catch and its toast.
                            rvList.setAdapter(getAdepter(url, response, jsonObject.getJSONArray("data")));
                        } else {
                            Toast.makeText(ActivityHome.this, R.string.data_not_found, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(ActivityHome.this, R.string.something_is_wrong, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(ActivityHome.this, R.string.something_is_wrong, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ConstData.refreshAPiAlertDialog(this, new ConstData.DialogCallBeck() {
                @Override
                public void OnRetry(DialogInterface dialog, int id) {
                    getList(url);
                }
            });
        }
    }

    /**
     * Picks the adapter by exact url equality with ConstData's endpoints, so those fields must
     * hold the same values between the request and its reply; any other url, Category included,
     * falls through to category rows.
     */
    private RecyclerView.Adapter getAdepter(String url, String response, JSONArray jArray) {
        if (url.equals(ConstData.LatestListApi)) {
            // The latest adapter gets the whole reply, parsed again from the raw string into
            // ModelLatest, not only the data array.
            return new AdepterLatestList(this, mGson.fromJson(response, ModelLatest.class));
        } else if (url.equals(ConstData.notification_list)) {
            // Notification rows are the data array mapped by Gson field names; Arrays.asList gives
            // a fixed-size list.
            return new AdepterNotificationList(this,
                    Arrays.asList(mGson.fromJson(jArray.toString(), ModelNotification[].class)));
        }
        List<ModelList> ListCategory = new ArrayList<>();
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject jObject = jArray.optJSONObject(i);
            ModelList model = new ModelList();
            // Each category row keeps only its id, title and image; optString leaves "" for any
            // key the entry lacks.
            model.setCategory_id(jObject.optString("category_id"));
            model.setCategory_title(jObject.optString("category_title"));
            model.setCategory_image(jObject.optString("category_image"));
            ListCategory.add(model);
        }
        return new AdepterHomeList(this, ListCategory);
    }
}
