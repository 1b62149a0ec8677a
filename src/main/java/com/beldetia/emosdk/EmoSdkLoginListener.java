package com.beldetia.emosdk;

import com.beldetia.emosdk.inter.login.EmoUser;

/**
 * 登录回调
 */
public interface EmoSdkLoginListener {
    /**
     * 登录成功
     *
     * @param emoUser 登录用户信息
     */
    void onLoginSuccess(EmoUser emoUser);

    /**
     * 登录失败
     *
     * @param error 失败信息
     */
    void onLoginFail(String error);

    /**
     * 注销仅仅指在APP内部注销，sdk内缓存的登录用户信息将会消失，不会影响OK平台上账号的登录态。
     */
    void onLogout();

}
