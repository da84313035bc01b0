/*
 * Pages through one category's items, one item per page, starting at a position passed in the
 * intent. onCreate reads the extras, sets up the toolbar and ads, wires the previous and next
 * buttons, then calls getSubCategoryList. That call posts to strUrl and parses the reply with Gson
 * into a ModelSubCategory. The inner pager adapter builds each page as either a text card or an
 * image card, each with two share buttons. On destroy, a loaded interstitial is shown.
 */
package com.taltevik.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.taltevik.Model.ModelList;
import com.taltevik.Model.ModelSubCategory;
import com.taltevik.R;
import com.taltevik.UtilData.ConstData;
import com.taltevik.UtilData.GIFShare;
import com.taltevik.UtilData.ImageShare;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityViewSubCategory extends AppCompatActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ImageView previous, next;
    /**
     * Start page from the "position" extra, default 0. It is applied only after the adapter is
     * set, since the pager has no pages before the reply arrives.
     */
    private int position = 0;
    private ArrayList<ModelList> listSubCategory;
    private AdepterList adepterList;
    /**
     * Taken from the CategoryId, LanguageId and ToolbarTitle extras. Any missing one reads as
     * null.
     */
    private String strCategoryId = "", strLanguageId = "", strToolbarTitle = "";
    // Where the pages come from. ActivityLatest points it at the latest list.
    String strUrl = ConstData.Sub_Category;
    private Toolbar toolBar;
    /**
     * A single Gson instance, reused for every reply.
     */
    private Gson mGsom = new Gson();
    private InterstitialAd mInterstitialAd = new InterstitialAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_sub_category);
        // Initialises the ads SDK with the app id before initView makes the banner and
        // interstitial requests.
        MobileAds.initialize(this, getString(R.string.app_id));

        Intent i = getIntent();
        this.position = i.getIntExtra("position", 0);
        this.strCategoryId = i.getStringExtra("CategoryId");
        this.strLanguageId = i.getStringExtra("LanguageId");
        this.strToolbarTitle = i.getStringExtra("ToolbarTitle");

        initViewToolBar();
        initView();
        // previous and next are only looked up in initView, so the listeners are attached after
        // it.
        previous.setOnClickListener(this);
        next.setOnClickListener(this);
        getSubCategoryList();
    }

    private void initViewToolBar() {
        toolBar = findViewById(R.id.toolBar);
        // An empty or missing title shows a blank toolbar rather than null text.
        if (strToolbarTitle != null && !strToolbarTitle.equalsIgnoreCase(""))
            toolBar.setTitle(strToolbarTitle);
        else
            toolBar.setTitle("");

        toolBar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        viewPager = findViewById(R.id.viewPager);
        previous = findViewById(R.id.previous);
        next = findViewById(R.id.next);
        // The interstitial is requested once here; unlike the list screen, this screen does not
        // request it again on resume.
        interstitialAds();
        bannerAds();
    }

    private void bannerAds() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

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

    // --------------SET ON CLICK FUNCTIONALITY--------------//
    @Override
    public void onClick(View view) {
        // Both arrow buttons share this handler, which tells them apart by view id.
        switch (view.getId()) {

            case R.id.next:
                // ViewPager clamps the target page. For example, previous on page 0 asks for -1
                // and stays on 0, and next on the last page stays put.
                viewPager.setCurrentItem(getItem(+1), true);
                break;

            case R.id.previous:
                viewPager.setCurrentItem(getItem(-1), true);
                break;

        }
    }

    // --------------GET ITEM FUNCTIONALITY--------------//
    private int getItem(int i) {
        // Offset from the current page. Keeping the result in range is left to the pager.
        return viewPager.getCurrentItem() + i;
    }

    // --------------SET VIEWPAGER FUNCTIONALITY--------------//
    private class AdepterList extends PagerAdapter {

        ModelSubCategory modelSubCategory;
        ViewPager viewPager;
        LayoutInflater layoutInflater;
        Context context;

        /**
         * Takes the whole parsed reply; pages read from its mData list by position.
         */
        private AdepterList(Context context, ModelSubCategory modelSubCategory, ViewPager viewPager) {
            this.context = context;
            this.layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.modelSubCategory = modelSubCategory;
            this.viewPager = viewPager;
        }

        @Override
        public int getCount() {
            // A reply without mData gives zero pages instead of failing.
            if (modelSubCategory.mData != null) {
                return modelSubCategory.mData.size();
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated root view, so the object is the page itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {

            // Inflated without attaching to the container, then added by hand below so that
            // destroyItem removes the same view.
            final View v = layoutInflater.inflate(R.layout.viewpagerlist, collection, false);

            final ModelSubCategory.Data data = modelSubCategory.mData.get(position);

            RelativeLayout llTextClick = v.findViewById(R.id.llTextClick);
            RelativeLayout llImageClick = v.findViewById(R.id.llImageClick);
            TextView tvText = v.findViewById(R.id.tvText);
            ImageView ivImage = v.findViewById(R.id.ivImage);
            ImageView ivWhatsappTxt = v.findViewById(R.id.ivWhatsappTxt);
            ImageView ivShareTxt = v.findViewById(R.id.ivShareTxt);
            ImageView ivWhatsappImg = v.findViewById(R.id.ivWhatsappImg);
            ImageView ivShareImg = v.findViewById(R.id.ivShareImg);

            // Text wins: when both text and image are present, only the text card shows. When
            // neither is present, both cards keep their layout visibility and no buttons are
            // wired.
            if (data.mText != null && !data.mText.equalsIgnoreCase("")) {
                tvText.setText(data.mText);
                llImageClick.setVisibility(View.GONE);
                llTextClick.setVisibility(View.VISIBLE);

                ivWhatsappTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sent only to the com.whatsapp package. The body is a heading, a store
                        // link built from this app's package name, and then the item text.
                        Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.setType("text/plain");
                        String shareBody = "New Hindi Shayari"
                                + "\nhttp://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() +
                                "\n" + data.mText;
                        whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(whatsappIntent, "Share"));
                    }
                });

                ivShareTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same body with no target package, so the chooser lists every app that
                        // accepts text/plain.
                        Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                        whatsappIntent.setType("text/plain");
                        String shareBody = "New Hindi Shayari"
                                + "\nhttp://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() +
                                "\n" + data.mText;
                        whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(whatsappIntent, "Share"));
                    }
                });

            } else if (data.mImage != null && !data.mImage.equalsIgnoreCase("")) {
                llTextClick.setVisibility(View.GONE);
                llImageClick.setVisibility(View.VISIBLE);

                // Shows the default photo while the image loads and again if loading fails.
                Glide.with(context).load(data.mImage)
                        .error(R.drawable.default_photo)
                        .placeholder(R.drawable.default_photo)
                        .into(ivImage);

                ivWhatsappImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.mImage != null && !data.mImage.equalsIgnoreCase("")) {
                            // The type is chosen by the suffix from the last dot, without case:
                            // "x/a.GIF" gives ".GIF" and goes to GIFShare, while "x/a.jpg" goes to
                            // ImageShare. This button passes "0" as the third argument, and the
                            // other share button passes "1".
                            int pos = data.mImage.lastIndexOf(".");
                            String strLast = data.mImage.substring(pos);
                            if (strLast.equalsIgnoreCase(".gif")) {
                                // gif share
                                new GIFShare(context, data.mImage, "0").execute();
                            } else {
                                // image share
                                new ImageShare(context, data.mImage, "0").execute();
                            }
                        }
                    }
                });

                ivShareImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.mImage != null && !data.mImage.equalsIgnoreCase("")) {
                            int pos = data.mImage.lastIndexOf(".");
                            String strLast = data.mImage.substring(pos);
                            if (strLast.equalsIgnoreCase(".gif")) {
                                // gif share
                                new GIFShare(context, data.mImage, "1").execute();
                            } else {
                                // image share
                                new ImageShare(context, data.mImage, "1").execute();
                            }
                        }
                    }
                });
            }
            // The page is added to the container and returned as the same object, so
            // isViewFromObject and destroyItem can match it.
            collection.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes the view that instantiateItem added for this position.
            collection.removeView((View) view);
        }

    }

    // --------------GET SUBCATEGORY LIST FUNCTIONALITY--------------//
    private void getSubCategoryList() {
        if (ConstData.isNetworkAvailable(this)) {
            listSubCategory = new ArrayList<>();
            HashMap<String, String> params = new HashMap<>();
            // A missing category is sent as an empty string. The language is sent exactly as
            // received in the intent.
            if (strCategoryId != null && !strCategoryId.equalsIgnoreCase("")) {
                params.put("shayri_category", strCategoryId);
            } else {
                params.put("shayri_category", "");
            }
            params.put("shayri_language", strLanguageId);
            Log.v("params:", "" + params);
            ConstData.callVolley(this, Request.Method.POST, strUrl, params, new ConstData.CallBackListener() {
                @Override
                public void onResponse(String response) {
                    // Gson maps the raw reply. A status of "1", compared without case, builds the
                    // pages; any other status shows the server's message, and a null parse shows
                    // nothing.
                    ModelSubCategory subCategory = mGsom.fromJson(response, ModelSubCategory.class);
                    if (subCategory != null && subCategory.mStatus.equalsIgnoreCase("1")) {
                        // A new adapter is built for each successful reply, then the pager jumps
                        // to the requested start page.
                        adepterList = new AdepterList(ActivityViewSubCategory.this, subCategory, viewPager);
                        viewPager.setAdapter(adepterList);
                        viewPager.setCurrentItem(position);
                    } else if (subCategory != null) {
                        Toast.makeText(ActivityViewSubCategory.this, subCategory.mMessage, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(ActivityViewSubCategory.this, R.string.something_is_wrong, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline: the retry button calls this method again, which checks connectivity afresh.
            ConstData.refreshAPiAlertDialog(this, new ConstData.DialogCallBeck() {
                @Override
                public void OnRetry(DialogInterface dialog, int id) {
                    getSubCategoryList();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Unlike the list screen, the ad is shown whether or not a title was passed.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        // A share's progress dialog must not outlive this screen.
        ConstData.dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Asks for no transition animation when leaving.
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

}
