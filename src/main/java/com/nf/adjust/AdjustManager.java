/*
 * Sends events to the Adjust SDK. onEvent switches on an NFEvent's mType and takes tokens from the
 * event's strings or from a PooledBundle. It resolves them through PropertiesCache with appToken
 * and passes them to the track methods, while getEvent answers the ad id query. Every track method
 * returns early on an empty event token, so an unresolved token sends nothing, and each call
 * builds one AdjustEvent.
 */
package com.nf.adjust;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.nf.event.NFEvent;

import com.nf.adapter.BaseAdapter;
import app.util.KeyTypeUtil;
import app.util.Logger;
import app.util.PooledBundle;
import app.util.PropertiesCache;

/**
 * 推广用第三方数据分析 SDK
 */
public class AdjustManager extends BaseAdapter {

    /**
     * Passed as the first argument of every PropertiesCache lookup in onEvent.
     */
    public String appToken;

    /**
     * Returns the Adjust ad id for mType "GetAdId"; any other type, or a null event, gives null.
     */
    private Object getEvent(NFEvent event) {
        if (event == null) return null;
        switch (event.mType) {
            case "GetAdId":
                return Adjust.getAdid();
        }
        return null;
    }

    private void onEvent(NFEvent event) {
        try {
            if (event == null) return;

            switch (event.mType) {
                // An empty mType tracks the raw string as a token and then the token it maps to,
                // so two events may be sent.
                case "":
                    trackSimpleEvent(event.getString());
                    trackSimpleEvent(PropertiesCache.getProperty(appToken, event.getString()));
                    break;

                case "mapKey":
                    trackSimpleEvent(PropertiesCache.getProperty(appToken, event.getString()));
                    break;

                // Expects a PooledBundle at object 0 holding "token" and "orderId". After the pay
                // event it also runs the same params and single-string tracking as LogEvent_HP.
                case "Pay":
                    PooledBundle bb = (PooledBundle) event.getObject(0);
                    String command = bb.getBundle().getString("token");
                    trackPayEvent(PropertiesCache.getProperty(appToken, command),
                            bb.getBundle().getString("orderId"));
                    trackEventWithParams(event.getString(0), event.getString(1), event.getString(2));
                    if (event.getCount() == 1)
                        trackSimpleEvent(event.getString());
                    break;

                case "Revenue":
                    PooledBundle revenueBundle = (PooledBundle) event.getObject(0);
                    String revenueCommand = revenueBundle.getBundle().getString("token");
                    String token = PropertiesCache.getProperty(appToken, revenueCommand);
                    double revenueValue = revenueBundle.getBundle().getDouble("revenue");
                    String currency = revenueBundle.getBundle().getString("iso");
                    String sdk = revenueBundle.getBundle().getString("sdk");
                    String ad_network = revenueBundle.getBundle().getString("ad_network");
                    String ad_type = revenueBundle.getBundle().getString("ad_type");

                    // %f prints six decimals, e.g. revenue 0.0125 is logged as 0.012500.
                    String str = String.format(">>>Adjust %s, %f, %s - , %s, %s, %s",
                            revenueCommand,
                            revenueValue,
                            currency,
                            sdk,
                            ad_network,
                            ad_type
                    );
                    System.out.println(str);

                    // A non-empty sdk sends ad revenue with sdk, ad_network and ad_type callback
                    // parameters; a null or empty sdk sends plain revenue with currency only.
                    if (sdk != null && !sdk.isEmpty())
                        trackAdRevenueEvent(token, revenueValue, currency, sdk, ad_network, ad_type);
                    else
                        trackRevenueEvent(token, revenueValue, currency);

                    break;

                case "LogEvent_HP":
                    trackEventWithParams(event.getString(0), event.getString(1), event.getString(2));
                    if (event.getCount() == 1)
                        trackSimpleEvent(event.getString());
                    break;

                case "LogEvent_NFBundle":
                    break;

                // Unknown types send the string as a token only when the event carries exactly one
                // value.
                default:
                    if (event.getCount() == 1)
                        trackSimpleEvent(event.getString());
                    break;
            }
        } catch (Exception e) {
            // Bad casts or missing bundles are caught here, so a malformed event is printed and
            // skipped instead of reaching the caller.
            e.printStackTrace();
        }
    }

    public void trackSimpleEvent(String eventToken) {
        if (KeyTypeUtil.isEmptyString(eventToken)) return;
        AdjustEvent event = new AdjustEvent(eventToken);
        Adjust.trackEvent(event);
    }

    /**
     * Callback parameters are added only when paramsValue is non-empty; the key goes out as
     * event_name and the value as event_value.
     */
    public void trackEventWithParams(String eventToken, String paramsKey, String paramsValue) {
        if (KeyTypeUtil.isEmptyString(eventToken)) return;
        AdjustEvent event = new AdjustEvent(eventToken);
        if (!KeyTypeUtil.isEmptyString(paramsValue)) {
            Logger.logDebugTagged("nf_adjust_lib", paramsValue);
            event.addCallbackParameter("event_name", paramsKey);
            event.addCallbackParameter("event_value", paramsValue);
        }
        Adjust.trackEvent(event);
    }

    /**
     * Both the token and orderId must be non-empty; the order id is sent as the trans_id callback
     * parameter.
     */
    public void trackPayEvent(String eventToken, String orderId) {
        if (KeyTypeUtil.isEmptyString(eventToken)) return;
        if (KeyTypeUtil.isEmptyString(orderId)) return;
        Logger.logDebugTagged("nf_adjust_lib", " onPayEvent:" + eventToken + " / " + orderId);
        AdjustEvent event = new AdjustEvent(eventToken);
        event.addCallbackParameter("trans_id", orderId);
        Adjust.trackEvent(event);
    }

    public void trackRevenueEvent(String eventToken, double revenue, String currency) {
        if (KeyTypeUtil.isEmptyString(eventToken)) return;
        // !(revenue > 0) rejects zero, negatives and NaN alike; e.g. revenue 0.0 returns here
        // without tracking.
        if (!(revenue > 0)) return;
        if (currency == null) return;
        Logger.logDebugTagged("nf_adjust_lib", "RevenueEvent:" + eventToken + " / " + currency);
        AdjustEvent event = new AdjustEvent(eventToken);
        event.setRevenue(revenue, currency);
        Adjust.trackEvent(event);
    }

    /**
     * Uses the same guards as trackRevenueEvent, then adds the three ad fields as callback
     * parameters as given.
     */
    public void trackAdRevenueEvent(String eventToken,
                                    double revenue,
                                    String currency,
                                    String sdk,
                                    String ad_network,
                                    String ad_type
    ) {
        if (KeyTypeUtil.isEmptyString(eventToken)) return;
        if (!(revenue > 0)) return;
        if (currency == null) return;
        Logger.logDebugTagged("nf_adjust_lib", "RevenueEvent:" + eventToken + " / " + currency);
        AdjustEvent event = new AdjustEvent(eventToken);
        event.setRevenue(revenue, currency);
        event.addCallbackParameter("sdk", sdk);
        event.addCallbackParameter("ad_network", ad_network);
        event.addCallbackParameter("ad_type", ad_type);
        Adjust.trackEvent(event);
    }
}
