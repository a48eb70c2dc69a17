package com.talsavia.maxigolf.android;

import android.app.Activity;
import android.app.ProgressDialog;

public class MyProgressDialog extends ProgressDialog
{
    /**
     * Starts false, so Back does nothing until setDismissFlag(true) is called.
     */
    private boolean flagDismiss = false;

    public MyProgressDialog(Activity context)
    {
        super(context);
    }

    public void setDismissFlag(boolean val)
    {
        flagDismiss = val;
    }

    // Back only closes the dialog once dismissing has been allowed.
    @Override
    public void onBackPressed()
    {
        if (flagDismiss)
            this.cancel();
    }


}
