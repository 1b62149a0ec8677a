/*
 * Builds the ad screen in code and reports its lifecycle through one Presenter. createIntent packs
 * the media urls, the orientation and the resolved click url into extras, and onCreate reads them
 * back to pick a VideoView or an ImageView and lay a Close button over it. The Presenter is
 * fetched once in onCreate and then used by every callback: onResume reports the first show and
 * its impressions, a tap on the media opens the url and reports the click, video completion
 * reports onCompleted, and onDestroy reports the close and drops the reference.
 */
package com.adfly.sdk.rewardedvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import ads.base.AdTracker;
import ads.base.loader.Presenter;
import ads.core.AdInfo;
import ads.core.AdMeta;
import ads.core.ImageLoader;

/**
 * The SDK's full-screen interstitial: the ad's video, or its image, with a close control. A tap
 * opens the ad's click url. It tells the showing Presenter when the ad is shown, clicked, played
 * to the end and closed, and requests the ad's impression urls when it is shown.
 */
public class InterstitialShowActivity extends Activity {
    public static final String EXTRA_IMAGE_URL = "image_url";
    public static final String EXTRA_VIDEO_URI = "video_uri";
    public static final String EXTRA_COVER_URL = "cover_url";
    public static final String EXTRA_ORIENTATION = "orientation";
    public static final String EXTRA_CLICK_URL = "click_url";

    /**
     * The VideoView or ImageView that fills the screen and receives taps; it is assigned in
     * onCreate.
     */
    public View media;
    public Button close;
    private Presenter presenter;
    /**
     * Makes onResume report the show and request impressions once per activity instance, not again
     * each time the user returns from the landing page.
     */
    private boolean shown;

    /**
     * An orientation of 1 asks for portrait, 2 for landscape, and any other value leaves it to the
     * system. adInfo must be non-null because the click url is resolved here. The caller's extras
     * are merged after the fixed keys, so a Bundle that uses the same keys replaces those values.
     */
    public static Intent createIntent(Context context, String imageUrl, String videoUri, String coverUrl, int orientation,
                                      AdInfo adInfo, Bundle extras) {
        Intent intent = new Intent(context, InterstitialShowActivity.class);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        intent.putExtra(EXTRA_VIDEO_URI, videoUri);
        intent.putExtra(EXTRA_COVER_URL, coverUrl);
        intent.putExtra(EXTRA_ORIENTATION, orientation);
        intent.putExtra(EXTRA_CLICK_URL, clickUrlOf(adInfo));
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * The creative's landing url, else the click url.
     */
    private static String clickUrlOf(AdInfo adInfo) {
        AdMeta meta = adInfo.getAdMeta();
        // A creative click url that is null or empty falls through to the click info's url. When
        // there is no click info the result is null, and openClickUrl then opens nothing.
        if (meta != null && meta.getCreative() != null && !TextUtils.isEmpty(meta.getCreative().getClickUrl())) {
            return meta.getCreative().getClickUrl();
        }
        return adInfo.getClickInfo() == null ? null : adInfo.getClickInfo().getUrl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This may be null; every later use checks for it, so the ad still shows but reports
        // nothing.
        presenter = Presenter.current();
        Intent intent = getIntent();
        int orientation = intent.getIntExtra(EXTRA_ORIENTATION, 0);
        if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        String videoUri = intent.getStringExtra(EXTRA_VIDEO_URI);
        // A video uri wins: when both extras are set, the image url is ignored. A null video extra
        // picks the image path even when the image url is null as well.
        if (videoUri != null) {
            VideoView video = new VideoView(this);
            video.setVideoURI(Uri.parse(videoUri));
            video.setOnCompletionListener(player -> {
                if (presenter != null) presenter.onCompleted();
            });
            video.start();
            media = video;
        } else {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.with(this).load(intent.getStringExtra(EXTRA_IMAGE_URL)).into(image);
            media = image;
        }
        // Both kinds of media share this handler, so a tap anywhere outside the Close button
        // counts as a click.
        media.setOnClickListener(v -> openClickUrl());
        root.addView(media, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        close = new Button(this);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        // Closing goes through finish, so the close is reported by onDestroy rather than here.
        close.setOnClickListener(v -> finish());
        // The button is added after the media, so the FrameLayout draws it on top in the top-end
        // corner.
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!shown) {
            shown = true;
            if (presenter != null) {
                presenter.onShown();
                // The impression urls come from the Presenter's ad, not from the intent extras.
                AdTracker.getInstance().trackUrls(presenter.ad.getAdInfo().getImpressionUrls());
            }
        }
    }

    private void openClickUrl() {
        String url = getIntent().getStringExtra(EXTRA_CLICK_URL);
        if (!TextUtils.isEmpty(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        // The click is reported even when no url was opened.
        if (presenter != null) presenter.onClicked();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onClosed();
            // Nulling the field makes onClosed a single report, and it also silences a video
            // completion that arrives after destroy.
            presenter = null;
        }
    }
}
