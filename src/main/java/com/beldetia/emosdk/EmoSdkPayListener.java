/*
 * Purchase outcome callbacks: success with order, goods and purchase data, failure with a code and
 * message, or cancellation by order id.
 */
package com.beldetia.emosdk;

public interface EmoSdkPayListener {

    //交易成功
    void onSuccess(String orderID, String goodsId, String Purchase);

    //交易失败
    void onFail(String orderID, String goodsId, String code, String msg);

    //交易取消
    void onCancel(String orderID);
}
