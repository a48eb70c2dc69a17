/*
 * Carries the game's platform requests to Android. Link requests start activities directly through
 * the stored context. Ad, margin and Facebook requests post empty messages to MainActivity's
 * handler, which then reads this object's public fields. Ad size, load state and statuses are kept
 * in fields and returned by the getters as last stored.
 */
package com.talsavia.maxigolf.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talsavia.maxigolf.MainActivity;
import com.talsavia.maxigolf.WebViewActivity;
import com.talsavia.maxigolf.interfaces.IAndroidHandler;

// Forwards requests from the game to MainActivity; the integers sent are message codes read by its handler.
@SuppressWarnings("ConstantConditions")
public class AndroidHandler implements IAndroidHandler
{
    /**
     * Context used by all three URI methods to start activities.
     */
    private Context appContext;
    private MainActivity main;

    /**
     * Starts empty and is replaced on each postFaceBook call.
     */
    public String fbDescription;

    public boolean isAdViewLoaded;
    /**
     * Starts at 0; the size and margin ints also default to 0 until written.
     */
    public int statusAdView;
    public int adMobW, adMobH;
    public int left, bottom;

    /**
     * Changed only through setAdInterStatus; reads 0 until then.
     */
    private int statusInterAd;

    public AndroidHandler(Context context, MainActivity activity)
    {
        appContext = context;
        main = activity;

        isAdViewLoaded = false;
        statusAdView = 0;
        fbDescription = "";
    }

    @Override
    public void openUri(String uri)
    {
        Uri myUri = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, myUri);
        // If no app handles the URI, ActivityNotFoundException propagates to the caller here,
        // unlike openUriPlayStore.
        appContext.startActivity(intent);
    }

    @Override
    public void openUriWebView(String strURI, String strTitle)
    {
        Intent intent = new Intent(appContext, WebViewActivity.class);
        intent.putExtra("key_uri", strURI);
        intent.putExtra("key_title", strTitle);
        appContext.startActivity(intent);
    }

    @Override
    public void openUriPlayStore(String urlPlayStore, String marketPlayStore)
    {
        try
        {
            // Tries the market URI first; if no app can open it, falls back to the web URL, whose
            // own failure is not caught.
            appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketPlayStore)));

        } catch (ActivityNotFoundException anfe)
        {
            appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlPlayStore)));
        }
    }

    @Override
    public void postFaceBook(String strDescription)
    {
        // Store the description before posting MSG_SHOW_FB, or the handler would read the previous one.
        fbDescription = strDescription;
        main.handler.sendEmptyMessage(main.MSG_SHOW_FB);
    }

    @Override
    public void loadAdInter()
    {
        main.handler.sendEmptyMessage(main.MSG_LOAD_INTER_AD);
    }

    @Override
    public void showAdInter()
    {
        main.handler.sendEmptyMessage(main.MSG_SHOW_INTER_AD);
    }

    @Override
    public void showAdView(boolean isShow)
    {
        // One entry point for both states: true posts MSG_SHOW_ADS and false posts MSG_HIDE_ADS.
        main.handler.sendEmptyMessage(isShow ? main.MSG_SHOW_ADS : main.MSG_HIDE_ADS);
    }

    @Override
    public int getAdViewWidth()
    {
        // Returns the width as stored, with no request to the handler; this class never assigns
        // it.
        return adMobW;
    }

    @Override
    public int getAdViewHeight()
    {
        return adMobH;
    }

    @Override
    public boolean isAdViewLoaded()
    {
        return isAdViewLoaded;
    }

    @Override
    public int getAdViewStatus()
    {
        return statusAdView;
    }

    @Override
    public void setMargin(int left, int bot)
    {
        // Store both margins before posting MSG_SET_MARGIN so the handler sees the new values.
        this.left = left;
        this.bottom = bot;
        main.handler.sendEmptyMessage(main.MSG_SET_MARGIN);
    }

    @Override
    public int getAdInterStatus()
    {
        return statusInterAd;
    }

    /**
     * Not declared in IAndroidHandler, so only holders of this class can set the status that
     * getAdInterStatus returns.
     */
    public void setAdInterStatus(int status)
    {
        statusInterAd = status;
    }
}
