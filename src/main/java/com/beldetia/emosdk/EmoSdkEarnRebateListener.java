package com.beldetia.emosdk;

/**
 * The rebate amount is in US cents, the same unit as userMoney.
 */
public interface EmoSdkEarnRebateListener {

    // 返利成功 返利类型 返利金额 单位:美分
    void onGetRebateSuccess(String rebateType, double rebateRealMoney);

    // 返利失败 返利类型
    void onGetRebateFail(String rebateType);
}
