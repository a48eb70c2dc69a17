/*
 * Platform services the game calls through plain types: opening links, web views and store pages,
 * Facebook posts, and interstitial and banner ads with their size, load state, status and margins.
 */
package com.talsavia.maxigolf.interfaces;

public interface IAndroidHandler
{
    void openUri(String uri);

    void openUriWebView(String strURI, String strTitle);

    void openUriPlayStore(String urlPlayStore, String marketPlayStore);

    void postFaceBook(String strDescription);

    void loadAdInter();

    void showAdInter();

    void showAdView(boolean isShow);

    int getAdViewWidth();

    int getAdViewHeight();

    boolean isAdViewLoaded();

    int getAdViewStatus();

    void setMargin(int left, int bot);

    int getAdInterStatus();
}
