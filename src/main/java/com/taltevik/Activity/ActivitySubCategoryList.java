/*
 * Shows the items of one category fetched from the server, filters them by language, and can
 * scroll to one item passed in by id. onCreate reads the intent extras, sets up the toolbar and
 * views, then calls getSubCategory. That call posts the category and language and rebuilds the
 * RecyclerView adapter from the JSON reply. The floating button fetches the language list and
 * shows a picker; a choice stores strLanguageId and fetches again. An interstitial ad is requested
 * on create and on every resume, and shown on destroy when a Category_title extra was passed.
 */
package com.taltevik.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.taltevik.Adepter.AdepterSubCategoryList;
import com.taltevik.Model.ModelList;
import com.taltevik.R;
import com.taltevik.UtilData.ConstData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySubCategoryList extends AppCompatActivity {

    /**
     * Reassigned to a fresh list at the start of each fetch, never cleared in place, because the
     * callback compares its identity to tell whether its request is still the latest.
     */
    private List<ModelList> ListSubCategory = new ArrayList<>();
    private RecyclerView rvList;
    private SwipeRefreshLayout swipe;
    private FloatingActionButton fab;
    private AdepterSubCategoryList adp;
    /**
     * Filled from two sets of extras: Category_title and Category_id, or TITLE, CATEGORY_ID and
     * SHAYARI_ID. Any extra that is missing reads as null, which the checks below treat like an
     * empty string.
     */
    private String strTitle = "", strCategoryNotification_Id = "", strShayari_Id = "", strToolbarTitle = "", strCategoryId = "";
    private Toolbar toolbar;
    /**
     * Created with the activity, then replaced by interstitialAds() in initView and in onResume,
     * so onDestroy checks whichever instance was requested last.
     */
    private InterstitialAd mInterstitialAd = new InterstitialAd(this);
    private List<ModelList> mArrayListLanguage;
    private ArrayAdapter adapterLanguage;
    /**
     * Starts at "0", the same id the language dialog gives its leading "All" row, so the first
     * fetch and an "All" choice send the same filter.
     */
    private String strLanguageId = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category_list);

        // Extras are read before the toolbar is built, because the title comes from them.
        Intent i = getIntent();
        this.strToolbarTitle = i.getStringExtra("Category_title");
        this.strCategoryId = i.getStringExtra("Category_id");
        this.strTitle = i.getStringExtra("TITLE");
        this.strCategoryNotification_Id = i.getStringExtra("CATEGORY_ID");
        this.strShayari_Id = i.getStringExtra("SHAYARI_ID");

        initViewToolBar();
        // initView must run before getSubCategory, which uses swipe to show the spinner.
        initView();
        getSubCategory();

        // fab is only assigned inside initView, so this listener has to be attached after that
        // call.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectLanguageList();
            }
        });

    }

    @Override
    protected void onResume() {
        // Requests a fresh interstitial on every resume. On the first start this follows the
        // request made in initView, so two requests go out.
        interstitialAds();
        super.onResume();
    }

    private void initViewToolBar() {
        toolbar = findViewById(R.id.toolbar);
        // TITLE takes precedence. For example, TITLE "Love" with Category_title "Sad" shows
        // "Love". An empty or missing TITLE falls back to Category_title.
        if (strTitle != null && !strTitle.equalsIgnoreCase(""))
            toolbar.setTitle(strTitle);
        else
            toolbar.setTitle(strToolbarTitle);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        rvList = findViewById(R.id.rvList);
        swipe = findViewById(R.id.swipe);
        fab = findViewById(R.id.fab);
        // RecyclerView lays out no rows until it has a layout manager; this one stacks the rows
        // vertically.
        rvList.setLayoutManager(new LinearLayoutManager(this));

        // Pull-to-refresh runs the same full fetch with the language currently selected.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSubCategory();
            }
        });

        interstitialAds();

    }

    /**
     * Builds a new ad object on each call. The listener callbacks are empty, so the load result is
     * only checked later, through isLoaded() in onDestroy.
     */
    private void interstitialAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    /**
     * Each call fetches from scratch. The list is replaced before the request, so
     * getSelectedIndex() searches only rows from this response. Swipe-to-refresh and the language
     * dialog also land here; when requests overlap, only the reply to the latest one is used.
     */
    private void getSubCategory() {
        if (ConstData.isNetworkAvailable(this)) {
            // The spinner is turned on here and cleared by whichever callback ends the latest
            // request, or at once in the offline branch.
            swipe.setRefreshing(true);
            ListSubCategory = new ArrayList<>();
            // Captures this call's list so the callback can see whether a later call has since
            // replaced the field.
            final List<ModelList> requestList = ListSubCategory;
            HashMap<String, String> params = new HashMap<>();
            // A non-empty CATEGORY_ID overrides Category_id. The value put here is read back from
            // params when the adapter is built.
            if (strCategoryNotification_Id != null && !strCategoryNotification_Id.equalsIgnoreCase("")) {
                params.put("shayri_category", strCategoryNotification_Id);
            } else {
                params.put("shayri_category", strCategoryId);
            }
            params.put("shayri_language", strLanguageId);
            Log.v("params", "" + params);

            ConstData.callVolley(this, Request.Method.POST, ConstData.Sub_Category, params, new ConstData.CallBackListener() {
                @Override
                public void onResponse(String response) {
                    // A reply to an older request returns before touching the spinner, so the
                    // spinner stays on until the latest request answers.
                    if (requestList != ListSubCategory) {
                        return;
                    }
                    swipe.setRefreshing(false);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Both status "1" and msg "Success" are required, compared without case.
                        // Any other pair is reported as no data, and the list from the previous
                        // load stays on screen.
                        if (jsonObject.optString("status").equalsIgnoreCase("1")
                                && jsonObject.optString("msg").equalsIgnoreCase("Success")) {
                            if (jsonObject.has("data")) {

                                JSONArray jArray = jsonObject.optJSONArray("data");
                                // Each array entry becomes one row. optString gives an empty
                                // string for a missing key, so a missing Id or Text does not throw
                                // here.
                                for (int i = 0; i < jArray.length(); i++) {

                                    JSONObject jObject = jArray.optJSONObject(i);
                                    ModelList modelList = new ModelList();
                                    modelList.setId(jObject.optString("Id"));
                                    modelList.setLanguage(jObject.optString("Language"));
                                    modelList.setText(jObject.optString("Text"));
                                    modelList.setImage(jObject.optString("Image"));
                                    ListSubCategory.add(modelList);
                                }

                                // Every successful load gets a new adapter. It receives the
                                // category that was sent (CATEGORY_ID wins over Category_id),
                                // plus the language and title current at this moment.
                                adp = new AdepterSubCategoryList(ActivitySubCategoryList.this,
                                        ListSubCategory, strLanguageId, params.get("shayri_category"), strToolbarTitle);
                                rvList.setAdapter(adp);
                                adp.notifyDataSetChanged();

                                // Runs after every successful load, refreshes included, because
                                // strShayari_Id is set only in onCreate. For example, rows with
                                // ids 3, 8 and 15 and SHAYARI_ID "8" scroll to position 1. With no
                                // match, the list stays where it is.
                                if (strShayari_Id != null && !strShayari_Id.equalsIgnoreCase("")) {
                                    int index = getSelectedIndex(strShayari_Id);
                                    if (index != -1) {
                                        rvList.scrollToPosition(index);
                                    }
                                }

                            } else {
                                Toast.makeText(ActivitySubCategoryList.this, R.string.data_not_found, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ActivitySubCategoryList.this, R.string.data_not_found, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON lands here. The spinner was already
                        // cleared above.
                        Toast.makeText(ActivitySubCategoryList.this, R.string.something_is_wrong, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are not checked against the latest request, so any failing call
                    // clears the spinner.
                    swipe.setRefreshing(false);
                    Toast.makeText(ActivitySubCategoryList.this, R.string.something_is_wrong, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            swipe.setRefreshing(false);
            // Offline: the retry button calls this method again, which checks connectivity afresh.
            ConstData.refreshAPiAlertDialog(this, new ConstData.DialogCallBeck() {
                @Override
                public void OnRetry(DialogInterface dialog, int id) {
                    getSubCategory();
                }
            });
        }
    }

    // -------------------Get Selected List Item Index-----------------//
    private int getSelectedIndex(String Shayari_Id) {
        // Linear search in list order, comparing ids without case. It returns the first matching
        // position, or -1 when nothing matches or the list is empty.
        for (int i = 0; i < ListSubCategory.size(); i++) {

            if (ListSubCategory.get(i).getId().equalsIgnoreCase(Shayari_Id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fetches the language list behind a progress dialog that neither back nor an outside touch
     * can cancel. Both the reply and the error callback dismiss it before doing anything else.
     */
    private void SelectLanguageList() {
        if (ConstData.isNetworkAvailable(this)) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            HashMap<String, String> params = new HashMap<>();
            params.put("", "");

            ConstData.callVolley(this, Request.Method.POST, ConstData.Language, params, new ConstData.CallBackListener() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optString("status").equalsIgnoreCase("1")
                                && jsonObject.optString("msg").equalsIgnoreCase("Success")) {
                            if (jsonObject.has("data")) {
                                JSONArray jArray = jsonObject.optJSONArray("data");
                                // Rebuilt on each call with a leading "All" row whose id is "0",
                                // followed by the server's rows. For example, two server languages
                                // give three rows, and index 0 means no language filter.
                                mArrayListLanguage = new ArrayList<>();
                                ModelList modelList = new ModelList();
                                modelList.setLanguage_id("0");
                                modelList.setLanguage_title("All");
                                mArrayListLanguage.add(modelList);

                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject jO = jArray.optJSONObject(i);
                                    ModelList model = new ModelList();
                                    model.setLanguage_id(jO.optString("language_id"));
                                    model.setLanguage_title(jO.optString("language_title"));
                                    mArrayListLanguage.add(model);
                                }

                                // The picker's adapter wraps this same list in the same order,
                                // which is what lets the click index look up the language
                                // directly.
                                adapterLanguage = new ArrayAdapter(ActivitySubCategoryList.this, android.R.layout.simple_list_item_1, mArrayListLanguage);

                                new AlertDialog.Builder(ActivitySubCategoryList.this)
                                        .setTitle("Select Language")
                                        .setAdapter(adapterLanguage, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // which is the tapped row's position in
                                                // mArrayListLanguage. The id is stored before
                                                // getSubCategory runs, so the new fetch sends it.
                                                strLanguageId = mArrayListLanguage.get(which).getLanguage_id();
                                                getSubCategory();
                                                dialog.dismiss();
                                            }
                                        })
                                        .create().show();

                            } else {
                                Toast.makeText(ActivitySubCategoryList.this, R.string.data_not_found, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ActivitySubCategoryList.this, R.string.data_not_found, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        Toast.makeText(ActivitySubCategoryList.this, R.string.something_is_wrong, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(ActivitySubCategoryList.this, R.string.something_is_wrong, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline: the retry button reopens this flow from the connectivity check.
            ConstData.refreshAPiAlertDialog(this, new ConstData.DialogCallBeck() {
                @Override
                public void OnRetry(DialogInterface dialog, int id) {
                    SelectLanguageList();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for no transition animation when leaving.
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The interstitial is only attempted when Category_title was non-empty. An ad that has not
        // finished loading is skipped and only logged.
        if (strToolbarTitle != null && !strToolbarTitle.equalsIgnoreCase("")) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }
        super.onDestroy();
    }
}
