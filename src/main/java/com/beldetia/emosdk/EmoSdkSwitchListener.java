/*
 * Single callback delivering the boolean result of a switch query, as used for the earn page and
 * game centre switches.
 */
package com.beldetia.emosdk;

public interface EmoSdkSwitchListener {

    void onGetSwitchSuccess(boolean result);
}
