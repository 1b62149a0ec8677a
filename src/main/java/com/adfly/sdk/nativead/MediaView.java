/*
 * Fills the frame with one child built from a native ad's media. It uses a video view when there
 * is a video, a row for three or more images, or a single image view otherwise. Each bind clears
 * the earlier children, and fitParent chooses whether the child fills the frame or wraps its
 * content.
 */
package com.adfly.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.video.AdVideoView;
import ad.video.NativeAdImageView;
import ad.video.NativeAdInfo;
import ad.video.NativeAdLayout;
import ad.video.NativeAdLoader;
import ads.core.AdAsset;

/**
 * Shows a native ad's media: its video, its row of three images, or its one image.
 */
public class MediaView extends FrameLayout {
    public boolean fitParent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFitParent(boolean fitParent) {
        this.fitParent = fitParent;
    }

    /**
     * Replaces what is shown with the ad's media; a tap on a video goes to onClick.
     */
    public void bind(NativeAdLoader ad, View.OnClickListener onClick) {
        removeAllViews();
        // No response, or no media, leaves the view empty after the clear above.
        NativeAdInfo media = ad.getResponse() == null ? null : ad.getResponse().getMediaInfo();
        if (media == null) {
            return;
        }
        // The same size is used for both width and height.
        int size = fitParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        View child;
        AdAsset.AdAssetImage[] images = media.getImages();
        // Video takes priority over images, and only the video child gets the click listener here.
        if (media.getVideo() != null) {
            AdVideoView video = new AdVideoView(getContext(), media.getVideo(), ad.getButtonInfo(), ad.getAppInfo(), media.getVideo().getUrl());
            video.setClickListener(onClick);
            child = video;
        } else if (images != null && images.length >= 3) {
            NativeAdLayout row = new NativeAdLayout(getContext());
            row.bindCreatives(ad, images);
            child = row;
        } else if (images != null && images.length > 0) {
            NativeAdImageView image = new NativeAdImageView(getContext());
            image.setCreative(images[0]);
            child = image;
        } else {
            // An ad with neither a video nor images adds nothing, so the view stays cleared.
            return;
        }
        addView(child, new LayoutParams(size, size));
    }

    public void unbind() {
        removeAllViews();
    }
}
