/*
 * Two states for an advertisement: shown or closed.
 */
package com.talsavia.engine.data;

public enum AdsState {

    ADS_SHOW, ADS_CLOSE;

}
