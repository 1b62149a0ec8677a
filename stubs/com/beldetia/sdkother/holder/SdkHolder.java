// Stand-in for the EmoSdk service's holder (the service cannot be had here): nothing in the app
// starts the SDK, so the stand-in service is in place from class load.
package com.beldetia.sdkother.holder;

import com.beldetia.emosdk.inter.EmoBaseManagerInterface;
import com.beldetia.emosdk.inter.system.EmoWebReceiverListener;

public class SdkHolder {
    public static EmoBaseManagerInterface manager = new EmoSdkStandIn();
    public static EmoWebReceiverListener webReceiverListener;
}
