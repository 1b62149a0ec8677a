package com.nf.pay;

import e.b.a.m.b;

public class NFPayData {
    @b(name = "mPayId")
    public int mPayId; //内购id

    @b(name = "mProductId")
    public String mProductId; //内购id

    @b(name = "mPrice")
    public String mPrice; //商品价格

    @b(name = "mStatus")
    public int mStatus; //商品状态

    /**
     * 1 is a one-time purchase and 2 is a subscription, the same values toPay accepts.
     */
    @b(name = "mPayType")
    public int mPayType; //商品支付方式: 1:买断; 2:订阅

    @b(name = "mPurchaseTime")
    public long mPurchaseTime = 0; // 购买时间

    @b(name = "mPriceAmountMicros")
    public long mPriceAmountMicros; // 商品的花费，忽略货币

    @b(name = "mPriceCurrencyCode")
    public String mPriceCurrencyCode; // 货币类型
}
