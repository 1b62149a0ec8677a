/*
 * Binds a loaded native ad to this view and its media view, and turns the inherited impression
 * callbacks and taps on clickable views into tracking requests and listener calls. The bound ad,
 * the shown flag and the click handler are the shared state. bind sets them and resets the flag,
 * unbind clears the handlers and the ad, and every callback does nothing when no ad is bound.
 */
package com.adfly.sdk.nativead;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ad.video.ImpressionTracker;
import ad.video.ImpressionView;
import ad.video.LoadGate;
import ad.video.NativeAdListener;
import ad.video.NativeAdLoader;
import ads.base.AdTracker;
import ads.core.AdInfo;
import ads.core.AdMeta;

/**
 * Holds a native ad's views. A bound ad is reported shown, and its impression urls requested, once
 * its impression starts; each impression rule's urls are requested once the rule's tracker allows
 * it. The ad is reported clicked when one of its clickable views is tapped, which also opens the
 * ad's click url.
 */
public class NativeAdView extends ImpressionView {
    public MediaView mediaView;
    public List<View> clickableViews = new ArrayList<>();
    public NativeAdLoader ad;
    public boolean shownReported;
    /**
     * Keeps report state per tag across impression updates; each tag is the trace id plus a rule
     * index.
     */
    public final ImpressionTracker impressionTracker = new ImpressionTracker("normal");

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setClickableViews(List<View> views) {
        // The handler is cleared on the old list first, so views no longer listed stop reporting
        // clicks. The new list gets the handler only while an ad is bound.
        setClickHandler(null);
        // Null becomes an empty list, so setClickHandler never iterates null.
        clickableViews = views == null ? new ArrayList<>() : views;
        if (ad != null) {
            setClickHandler(clickHandler);
        }
    }

    private void setClickHandler(View.OnClickListener handler) {
        for (View view : clickableViews) {
            view.setOnClickListener(handler);
        }
    }

    /**
     * Binds a loaded ad: its media, its click handling and its shown report.
     */
    public void bind(NativeAdLoader ad) {
        this.ad = ad;
        // Resetting the flag lets each newly bound ad report its own shown event once.
        shownReported = false;
        if (mediaView != null) {
            // The media view gets the same handler, so a tap on a video also counts as a click.
            mediaView.bind(ad, clickHandler);
        }
        setClickHandler(clickHandler);
    }

    /**
     * Unbinds the ad.
     */
    public void unbind() {
        setClickHandler(null);
        if (mediaView != null) {
            mediaView.unbind();
        }
        ad = null;
    }

    private AdInfo adInfo() {
        return ad == null || ad.getResponse() == null ? null : ad.getResponse().getAd();
    }

    private NativeAdListener listener() {
        return ad == null || ad.getResponse() == null ? null : ad.getResponse().getListener();
    }

    @Override
    public void onImpressionStart() {
        super.onImpressionStart();
        // The flag limits the shown report and the impression urls to the first impression start
        // after each bind.
        if (ad != null && !shownReported) {
            shownReported = true;
            // When there is no ad info, a null url array is passed on.
            AdTracker.getInstance().trackUrls(adInfo() == null ? null : adInfo().getImpressionUrls());
            if (listener() != null) {
                listener().onAdShown(ad);
            }
        }
    }

    @Override
    public void onImpression(float impRate, long elapsedTime) {
        super.onImpression(impRate, elapsedTime);
        AdInfo info = adInfo();
        AdInfo.ImpressionRule[] rules = info == null ? null : info.getImpressionRules();
        for (int i = 0; rules != null && i < rules.length; i++) {
            // For example, trace id "t1" and the second rule give the tag "t1:1", so each rule's
            // reporting is tracked separately.
            String tag = info.getTraceId() + ":" + i;
            // When the tracker accepts the rate for this rule, the rule's urls are requested and
            // the gate records its frequency under the same tag.
            if (impressionTracker.checkReport(tag, rules[i], impRate)) {
                AdTracker.getInstance().trackUrls(rules[i].getUrls());
                LoadGate.getInstance().recordAllowed(tag, rules[i].getFrequency());
            }
        }
    }

    public final View.OnClickListener clickHandler = view -> {
        // Taps that arrive while no ad is bound are ignored.
        if (ad == null) {
            return;
        }
        String url = clickUrl(adInfo());
        if (!TextUtils.isEmpty(url)) {
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The flag lets the start work when the view's context is not an activity.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(open);
        }
        if (listener() != null) {
            listener().onAdClicked(ad);
        }
    };

    /**
     * The creative's landing url, else the click url.
     */
    private static String clickUrl(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        AdMeta meta = adInfo.getAdMeta();
        // A creative click url takes priority. An empty creative url falls through to the click
        // info's url; with neither, the tap opens nothing but is still reported.
        if (meta != null && meta.getCreative() != null && !TextUtils.isEmpty(meta.getCreative().getClickUrl())) {
            return meta.getCreative().getClickUrl();
        }
        return adInfo.getClickInfo() == null ? null : adInfo.getClickInfo().getUrl();
    }
}
