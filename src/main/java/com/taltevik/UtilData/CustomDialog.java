package com.taltevik.UtilData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The progress dialog that ConstData.showProgress shows while an image or GIF is shared: a plain
 * spinner with no title.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }
}
