package com.mimetra.sdk.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog shown while a request runs; BaseCallBack closes it when the answer arrives.
 */
public class CustomProgressDialog extends Dialog {

    /**
     * Uses the context's default dialog theme. No content view is set here.
     */
    public CustomProgressDialog(Context context) {
        super(context);
    }

}
