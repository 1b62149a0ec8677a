// Stand-in for the EmoSdk service's signed-in user (the service cannot be had here).
package com.beldetia.emosdk.inter.login;

public class EmoUser {
}
