/*
 * Background task that downloads a GIF from the URL given to its constructor into one fixed file
 * and then opens a share chooser. onPreExecute shows the shared progress dialog, and
 * doInBackground streams the bytes and returns the file path only when the download is complete.
 * onPostExecute builds a content URI from the file field set during the download. A Type of "0"
 * limits the share to one app package, and any other value lets every app that takes image/gif
 * offer itself. The arguments passed to execute are not read.
 */
package com.taltevik.UtilData;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GIFShare extends AsyncTask<String, Void, String> {
    private Context mContext;

    private String GIF, Type;
    private URL url;
    /**
     * Set in doInBackground and read in onPostExecute to build the shared URI.
     */
    private File file;

    public GIFShare(Context context, String gif, String type) {
        this.GIF = gif;
        this.mContext = context;
        this.Type = type;
    }

    @Override
    protected void onPreExecute() {
        ConstData.showProgress(mContext);
    }

    @Override
    protected String doInBackground(String... params) {
        // Stays null on any exception, which tells onPostExecute to share nothing.
        String filepath = null;
        try {
            url = new URL(GIF);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("GET");
            c.setDoInput(true);
            c.connect();

            // The name is always GIFImage_0.gif, so each run overwrites the file from the run
            // before.
            file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "GIFImage_" + 0 + ".gif");

            InputStream input = c.getInputStream();
            FileOutputStream output = new FileOutputStream(file);

            // This is -1 when the server sends no length. Then the whole read counts as complete.
            int totalSize = c.getContentLength();
            int downloadedSize = 0;
            byte[] buffer = new byte[1024];
            int len = 0;
            // read returns -1 at end of stream, which ends the loop. Each chunk of up to 1024
            // bytes is written and added to the running total.
            while ((len = input.read(buffer)) > 0) {
                output.write(buffer, 0, len);
                downloadedSize += len;
                Log.i("Progress:", "downloadedSize:" + downloadedSize + "totalSize:" + totalSize);
            }
            output.close();
            input.close();
            // filepath is set only when the byte count matches the reported length (or none was
            // sent), and onPostExecute shares only then.
            if (totalSize == -1 || downloadedSize == totalSize)
                filepath = file.getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The dialog is also dismissed in onPostExecute. That second call finds the field already
        // cleared and does nothing unless a new dialog was shown in between.
        ConstData.dismissProgress();
        Log.i("filepath:", " " + filepath);
        return filepath;
    }


    @Override
    protected void onPostExecute(String filepath) {
        ConstData.dismissProgress();
        // filepath is null when the download failed or stopped partway.
        if (filepath != null) {
            // The comparison ignores case. Only "0" takes the single-package branch.
            if (Type.equalsIgnoreCase("0")) {
                Intent waIntent = new Intent(android.content.Intent.ACTION_SEND);
                waIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The receiving app is given read access to the content URI in EXTRA_STREAM, so it
                // can open the file.
                waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // The intent is limited to this one package.
                waIntent.setPackage("com.whatsapp");
                waIntent.setType("image/gif");

                waIntent.putExtra(Intent.EXTRA_TEXT, "New Hindi Shayari\nhttp://play.google.com/store/apps/details?id=" + mContext.getApplicationContext().getPackageName());
                // The authority "com.taltevik" is the same one used by ConstData.getLocalBitmapUri
                // and must match the app's FileProvider.
                waIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, "com.taltevik", file));

                mContext.startActivity(Intent.createChooser(waIntent, "Share GIF"));

            } else {
                // This is the same share intent without a package, so the chooser lists every app
                // that accepts image/gif.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                share.setType("image/gif");

                share.putExtra(Intent.EXTRA_TEXT, "New Hindi Shayari\nhttp://play.google.com/store/apps/details?id=" + mContext.getApplicationContext().getPackageName());
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, "com.taltevik", file));
                mContext.startActivity(Intent.createChooser(share, "Share GIF"));
            }
        }
    }
}
