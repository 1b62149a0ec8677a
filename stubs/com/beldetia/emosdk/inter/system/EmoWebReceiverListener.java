// Stand-in for the EmoSdk service's web page listener (the service cannot be had here).
package com.beldetia.emosdk.inter.system;

public interface EmoWebReceiverListener {
}
