/*
 * One in-app product with its purchase data. fastjson maps each field to a JSON key identical to
 * its name, so the JSON form depends on the annotations, not on the Java names.
 */
package com.nf.pay;

import com.alibaba.fastjson.annotation.JSONField;

public class NFPayData {
    @JSONField(name = "mPayId")
    public int mPayId; //内购id

    @JSONField(name = "mProductId")
    public String mProductId; //内购id

    @JSONField(name = "mPrice")
    public String mPrice; //商品价格

    @JSONField(name = "mStatus")
    public int mStatus; //商品状态

    @JSONField(name = "mPayType")
    public int mPayType; //商品支付方式: 1:买断; 2:订阅

    @JSONField(name = "mPurchaseTime")
    public long mPurchaseTime = 0; // 购买时间

    @JSONField(name = "mPriceAmountMicros")
    public long mPriceAmountMicros; // 商品的花费，忽略货币

    @JSONField(name = "mPriceCurrencyCode")
    public String mPriceCurrencyCode; // 货币类型
}
