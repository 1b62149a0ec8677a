// Stand-in for the EmoSdk service's game data listener (the service cannot be had here).
package com.beldetia.emosdk;

public interface EmoSdkGameDataListener {
}
