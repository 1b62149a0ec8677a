// Stand-in for the EmoSdk service's billing item (the service cannot be had here).
package com.beldetia.emosdk.inter.pay;

public class EmoPayEntity {
}
