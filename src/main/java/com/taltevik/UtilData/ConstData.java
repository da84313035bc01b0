/*
 * Shared static helpers for the app. The class holds preference key strings and endpoint URLs
 * built from one base address, checks EditText input, and keeps one app-wide progress dialog in a
 * static field that showProgress and dismissProgress share. It also sends form requests through
 * the MySingleton queue with a fixed retry policy, offers a retry dialog, and saves or downloads
 * bitmaps. callVolley reports each outcome through CallBackListener, and refreshAPiAlertDialog
 * reports a retry through DialogCallBeck.
 */
package com.taltevik.UtilData;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.taltevik.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class ConstData {
    public static String APP_NAME = "Shayari!";
    /**
     * PREF_FILE is computed once, when the class loads. A later assignment to APP_NAME does not
     * change it, and PrefManager opens its preferences under this name.
     */
    public static final String PREF_FILE = (APP_NAME + "_pref");

    //Dialog
    public static CustomDialog custDailog=null;


    /**
     * Each value is the same as its field name.
     */
    public static String
            language_ID = "language_ID",
            Category_Id = "Category_Id",
            Notity_categoryid = "Notity_categoryid",
            Notity_category_name = "Notity_category_name",
            FCM_TOKEN = "FCM_TOKEN";

    private static String BaseUrl = "https://api.example/shayari/hp_service/";

    /**
     * These URLs are joined with BaseUrl once, when the class loads.
     */
    public static String Category = BaseUrl + "category.php";                       // 1  Category
    public static String LatestListApi = BaseUrl + "letest-shayari.php";            // 2  letest list
    public static String Language = BaseUrl + "language.php";                       // 3  language
    public static String Sub_Category = BaseUrl + "shayari-get.php";                // 4  subcatlist
    public static String notification = BaseUrl + "notification.php";               // 5  notification
    public static String notification_list = BaseUrl + "notification-list.php";     // 6  notification list

    /**
     * refreshAPiAlertDialog calls OnRetry from its Retry button, before it dismisses the dialog.
     */
    public interface DialogCallBeck {
        public void OnRetry(DialogInterface dialog, int id);
    }

    // EditText Validations
    // Returns true when the field is missing or holds fewer than 10 characters
    public static boolean isValidMobile(EditText editText) {
        // Spaces are trimmed only at the ends, so " 98765 43210 " has length 11 and passes, while
        // "12345" fails.
        return (editText == null || editText.getText().toString().trim().length() <= 9);
    }

    public static boolean isEmpty(EditText editText) {
        // A null field counts as empty, and so does a field of only spaces: "   " trims to length
        // 0 and gives true.
        return (editText == null || editText.getText().toString().trim().length() == 0);
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input gives false. Otherwise the whole text must match the platform email
        // pattern, because matches() is used and not find().
        return (!TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    public static void setFadeAnimation(View view) {
        // The view fades from fully transparent to fully opaque over 500 ms.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(500);
        view.startAnimation(fadeIn);
    }

    public static boolean isNetworkAvailable(Context mContext) {
        // The connectivity service is fetched twice. With no active network the first test is
        // false, so the second test is never reached and the result is false.
        return ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null
                && ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().isConnectedOrConnecting();
    }

    //====================================================================
    //     ============== Progress Dialog ==================
    //====================================================================
    public static void showProgress(Context context) {
        // Only one progress dialog exists at a time. An existing instance is reused only by the
        // screen that built it. Errors while showing are printed and ignored.
        try {
            // Dismissing first keeps a dialog from being shown twice when showProgress is called
            // again before dismissProgress.
            if (custDailog!=null && custDailog.isShowing()) {
                custDailog.dismiss();
            }
            if(custDailog==null || custDailog.getOwnerActivity()!=context){
                custDailog =new CustomDialog(context);
            }
            // With back-press and outside-touch cancelling turned off, only dismissProgress closes
            // the dialog.
            custDailog.setCancelable(false);
            custDailog.setCanceledOnTouchOutside(false);
            custDailog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissProgress() {
        if (custDailog!=null && custDailog.isShowing()) {
            custDailog.dismiss();
        }
        // Clearing the field means the next showProgress always builds a new dialog. A call with
        // no dialog showing does nothing more than set null.
        custDailog=null;
    }


    /**
     * For each request the queue calls one of these two methods, on success or on failure.
     */
    public interface CallBackListener {
        public void onResponse(String response);

        public void onErrorResponse(VolleyError error);
    }

    //====================================================================
    //                 ============== Call Volley ==================
    //====================================================================
    public static void callVolley(Context mContext, int requestMethod, String url, final HashMap<String, String> paramsMap,
                                  final CallBackListener listener) {
        // Both outcomes go straight to the listener. The getParams override supplies paramsMap as
        // the form body, and Volley reads it only when it builds a body, so a GET sends no map.
        StringRequest stringRequest = new StringRequest(requestMethod, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return paramsMap;
            }
        };
        // The first attempt waits 5000 ms and one retry is allowed. The multiplier of 1.0 adds the
        // current timeout to itself, so the retry waits 10000 ms, about 15 s in all before
        // onErrorResponse.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(5000, 1, 1.0f);
        stringRequest.setRetryPolicy(retryPolicy);
        MySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }


    //====================================================================
    //                 ============== Volley API Alert Button ==================
    //====================================================================
    public static void refreshAPiAlertDialog(final Context mContext, final DialogCallBeck dialogCallBeck) {
        // The dialog cannot be cancelled, so only its buttons close it. Cancel dismisses it
        // without calling the callback.
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setMessage(R.string.Please_Check_Your_Internet_Connection);
        alert.setCancelable(false);
        alert.setPositiveButton(R.string.Retry_button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialogCallBeck.OnRetry(dialog, which);
                dialog.dismiss();
            }
        });
        alert.setNegativeButton(R.string.Cancel_button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.create().show();
    }

    public static void OpenGooglePlayRate(final Context mContext, String packageName) {
        try {
            // This first tries the market: scheme, which a store app handles. If no activity
            // handles it, the code opens the https details page for the same package instead.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static Uri getLocalBitmapUri(Context mContext, Bitmap bmp, String random) {
        Uri bmpUri = null;
        try {
            // With random "abc" the file is share_image_abc.png. A null random uses the current
            // time in milliseconds, and reusing a name overwrites the earlier file.
            String fileName = random;
            if (fileName == null) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
            File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + fileName + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // The image is always saved as PNG. PNG is lossless, so the quality value 100 has no
            // effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The authority must match a FileProvider declared for the app. On a mismatch the
            // thrown exception is caught, printed and null is returned.
            bmpUri = FileProvider.getUriForFile(mContext, "com.taltevik", file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is null when any step throws, for example when writing the file fails.
        return bmpUri;
    }


    /**
     * The connection and read block the calling thread, and Android rejects network calls on the
     * main thread, so call this from a background thread.
     */
    public static Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedInputStream buf = null;
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.connect();
            in = connection.getInputStream();
            buf = new BufferedInputStream(in, 8192);
            // decodeStream returns null when the data is not an image it can decode, and that null
            // is returned.
            bitmap = BitmapFactory.decodeStream(buf);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Streams that were opened are closed in the finally block on both success and
            // failure, outer buffer first.
            if (buf != null) {
                try {
                    buf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


}
