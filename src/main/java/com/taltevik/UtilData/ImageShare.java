package com.taltevik.UtilData;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

/**
 * Downloads a still image, stores it as a PNG behind the app's FileProvider, then opens a share
 * chooser. Type "0" limits sharing to WhatsApp, as in GIFShare.
 */
public class ImageShare extends AsyncTask<String, Void, Uri> {
    private Context mContext;

    private String Image, Type;

    public ImageShare(Context context, String image, String type) {
        this.Image = image;
        this.mContext = context;
        this.Type = type;
    }

    @Override
    protected void onPreExecute() {
        ConstData.showProgress(mContext);
    }

    @Override
    protected Uri doInBackground(String... params) {
        // Null when the download or the decoding fails, and then nothing is shared.
        Bitmap bitmap = ConstData.loadBitmap(Image);
        return bitmap == null ? null : ConstData.getLocalBitmapUri(mContext, bitmap, null);
    }

    @Override
    protected void onPostExecute(Uri uri) {
        ConstData.dismissProgress();
        if (uri != null) {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Type.equalsIgnoreCase("0")) {
                share.setPackage("com.whatsapp");
            }
            share.setType("image/png");

            share.putExtra(Intent.EXTRA_TEXT, "New Hindi Shayari\nhttp://play.google.com/store/apps/details?id=" + mContext.getApplicationContext().getPackageName());
            share.putExtra(Intent.EXTRA_STREAM, uri);
            mContext.startActivity(Intent.createChooser(share, "Share Image"));
        }
    }
}
