/*
 * Plays one ad video in a TextureView with a loading spinner, a progress bar, a mute toggle, a
 * completion overlay and a link label. Once the texture is available a MediaPlayer is created. The
 * video plays from the local cache file if there is one; otherwise it is downloaded through
 * AdvertDownloader and played afterwards. playState tracks the player. The resume position, the
 * skippable flag set on completion and the local file URI live in an AdConfig, which the static
 * sessions map shares among every view built for the same URL. A ProgressTimer polls the player to
 * drive the progress bar and record the position.
 */
package ad.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adfly.sdk.R;

import ads.core.AdAsset;
import ads.core.AdMeta;
import ads.core.AdvertDownloader;
import ads.core.AssetCache;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AdVideoView extends AdBaseView implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener {
    /**
     * Raised on the first rendered frame, on completion of playback, and on download, prepare or
     * playback errors.
     */
    public interface VideoEventListener {
        void onCompleted();

        void onFirstFrame();

        void onError();
    }
    /**
     * Playback records keyed by video URL and created lazily by sessionFor. They are static, so a
     * record outlives any single view instance.
     */
    public static final Map<String, AdConfig> sessions = new HashMap<>();
    // const
    public static final int STATE_IDLE = 0;
    /**
     * playState goes from IDLE through LOADING and PREPARED to STARTED, then PAUSED or COMPLETION.
     * ERROR comes from a failed setup or a player error, and releasePlayer returns it to IDLE.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETION = 7;
    public static final int STATE_ERROR = -1;
    public final String url;
    public final AdConfig session;
    public final AdAsset.AdAssetVideo adData;
    public final AdAsset.AdAssetButton linkInfo;
    public final AdMeta.AppInfo appInfo;
    public VideoEventListener eventListener;
    public int playState = STATE_IDLE;
    public MediaPlayer mediaPlayer;
    public Surface surface;
    public TextureView textureView;
    /**
     * When false, a finished download or a newly available texture does not start playback.
     * pausePlayback clears it and resumePlayback sets it again.
     */
    public boolean autoPlay = true;
    // controls
    public View completionView;
    public ProgressBar playProgressBar;
    public ImageView soundSwitchIcon;
    /**
     * Starts true in the constructor, and applyMute keeps it in step with the player volume and
     * the icon.
     */
    public boolean muted;
    public ProgressTimer progressTimer;
    public View.OnClickListener clickListener;
    /**
     * Registered with AdvertDownloader for the video URL by showLoading and removed again in
     * releasePlayer.
     */
    public final AdvertDownloader.DownloadCallback assetLoadCallback = new AdvertDownloader.DownloadCallback() {

        // Hides the spinner and reports the failure without changing playState.
        @Override
        public void onError(String msg) {
            videoLoadingLayout.setVisibility(GONE);
            if (eventListener != null) {
                eventListener.onError();
            }
        }

        @Override
        public void onSuccess(String key, String filePath) {
            String videoUrl = Uri.fromFile(new File(filePath)).toString();
            session.setAdUrl(videoUrl);
            if (autoPlay) {
                playOrSeek();
            }
        }
    };

    /**
     * muted is set before initViews because createPlayer, which initViews may call, applies it to
     * the new player.
     */
    public AdVideoView(Context context, AdAsset.AdAssetVideo adVideo,AdAsset.AdAssetButton adButton, AdMeta.AppInfo appInfo, String videoUrl) {
        super(context);
        this.adData = adVideo;
        this.linkInfo = adButton;
        this.appInfo = appInfo;
        this.url = videoUrl;
        muted = true;
        // Reuses the record of any earlier view for the same URL. A record marked skippable by a
        // finished playback is reset to position 0, so this view plays from the start.
        session = sessionFor(getUrl());
        if (session.isSkippable()) {
            session.setSkippable(false);
            session.setTimeout(0);
        }
        playState = STATE_IDLE;

        // The cache key is the asset URL, which loadCachedVideo and playOrSeek both need to be
        // non-empty.
        session.setCacheKey(adVideo.getUrl());
        initViews();
    }

    /**
     * Returns the existing record for url, or creates, stores and returns an empty one.
     */
    public static AdConfig sessionFor(String url) {
        AdConfig record = sessions.get(url);
        if (record == null) {
            record = new AdConfig();
            sessions.put(url, record);
        }
        return record;
    }

    public ProgressBar videoLoadingLayout;

    /**
     * If AssetCache has a file for the cache key, playback starts at once. Otherwise showLoading
     * starts a download, and its callback plays the file when it arrives if autoPlay is still set.
     */
    public final void loadCachedVideo() {
        if (session.getCacheKey() == null) {
            return;
        }
        File file = AssetCache.getInstance(getContext().getApplicationContext()).getCachedFile(session.getCacheKey());
        if (file != null) {
            String videoUrl = Uri.fromFile(file).toString();
            session.setAdUrl(videoUrl);
            playOrSeek();
        } else {
            showLoading();
        }
    }

    /**
     * Runs when the texture is destroyed. Resetting playState to IDLE makes the next playOrSeek
     * set a fresh data source. The download callback is unregistered, and the timer is set to null
     * so that updateControlVisibility builds a new one.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        playState = STATE_IDLE;
        AdvertDownloader.getInstance().removeCallback(adData.getUrl(), assetLoadCallback);

        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Shows the bar with a 10000-step scale unless the record is already skippable, then polls the
     * player through the timer. Each tick records the position with setTimeout, and playOrSeek
     * later resumes from it. Nothing is polled when progressTimer is null.
     */
    public final void startProgressUpdates() {

        if (!session.isSkippable()) {
            if (playProgressBar != null) {
                playProgressBar.setVisibility(VISIBLE);
                playProgressBar.setMax(10000);
            }
        }
        if (progressTimer != null) {
            progressTimer.start(new ProgressTimer.ProgressListener() {
                @Override
                public void onProgress(long currentPosition, long duration) {
                    session.setTimeout(currentPosition);
                    if (session.isSkippable()) {

                    } else {
                        if (playProgressBar != null) {
                            playProgressBar.setVisibility(VISIBLE);
                            // Scales the position to the 10000-step bar: 4500 ms of a 15000 ms
                            // video gives 4500 * 10000 / 15000 = 3000, a 30% fill. ProgressTimer
                            // calls here only when duration is above 0, so the division never sees
                            // zero.
                            playProgressBar.setProgress((int) (currentPosition * 10000 / duration));
                        }
                    }
                }

                @Override
                public long getCurrentPosition() {
                    // Returning -1 after completion, or when the player throws, makes
                    // ProgressTimer skip the tick, so the recorded final position is not
                    // overwritten.
                    if (playState == STATE_COMPLETION) {
                        return -1;
                    }
                    try {
                        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : -1;
                    } catch (Exception e) {
                        return -1;
                    }
                }

                @Override
                public long getDuration() {
                    if (playState == STATE_COMPLETION) {
                        return -1;
                    }
                    try {
                        return mediaPlayer != null ? mediaPlayer.getDuration() : -1;
                    } catch (Exception e) {
                        return -1;
                    }
                }
            });
        }
    }

    /**
     * Single start and resume step. It needs a player, a cache key and a local URL; with no URL it
     * starts the download instead.
     */
    public final void playOrSeek() {
        if (mediaPlayer == null) {
            Log.e("AdVideoView", "media player is null");
            return;
        }
        if (TextUtils.isEmpty(session.getCacheKey())) {
            Log.e("AdVideoView", "url can not be null");
            return;
        }
        if (TextUtils.isEmpty(session.getAdUrl())) {
            showLoading();
            return;
        }
        switch (playState) {
            // From IDLE it sets the data source and prepares asynchronously. onPrepared then calls
            // back here with playState at PREPARED.
            case STATE_IDLE:
                try {
                    playState = STATE_LOADING;
                    mediaPlayer.setDataSource(session.getAdUrl());
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                    playState = STATE_ERROR;
                    if (eventListener != null) {
                        eventListener.onError();
                    }
                }
                break;
            // Resumes at the recorded position. If the player is within 1000 ms of it, playback
            // starts directly: at 5200 ms with 5000 recorded the gap is 200, so startPlayer runs.
            // With 12000 recorded it seeks instead, and the seek-complete listener starts
            // playback. A player that is already playing is left alone. When the record is
            // skippable, it always seeks first.
            case STATE_PREPARED:
            case STATE_PAUSED:
                if (!session.isSkippable()) {
                    if (mediaPlayer == null || mediaPlayer.isPlaying()) {
                        return;
                    }
                    if (Math.abs(mediaPlayer.getCurrentPosition() - session.getTimeout()) < 1000) {
                        startPlayer();
                        return;
                    }
                }
                mediaPlayer.seekTo((int) session.getTimeout());
                break;
            // After completion it seeks only while the record is not skippable, and onCompletion
            // sets skippable. LOADING, STARTED and ERROR take no action.
            case STATE_COMPLETION:
                if (!session.isSkippable()) {
                    mediaPlayer.seekTo((int) session.getTimeout());
                }
                break;
        }
    }

    /**
     * Called by the TextureView once its surface exists. The player is created even when autoPlay
     * is off, but loading waits for autoPlay.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        createPlayer(surface);
        if (autoPlay) {
            loadCachedVideo();
        }
    }

    /**
     * Builds the single MediaPlayer for this texture. Any later call returns early, so initViews
     * and onSurfaceTextureAvailable can both call it. An exception during setup is caught and
     * logged, and the player keeps whatever was configured before it.
     */
    public final void createPlayer(SurfaceTexture surface) {
        if (mediaPlayer != null) {
            return;
        }
        this.surface = new Surface(surface);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setSurface(this.surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Buffering start and end toggle the spinner. The first rendered frame also
                    // hides it and is reported as onFirstFrame.
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        videoLoadingLayout.setVisibility(VISIBLE);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        videoLoadingLayout.setVisibility(GONE);
                    }
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        //做第一帧显示的逻辑
                        videoLoadingLayout.setVisibility(GONE);
                        if (eventListener != null) {
                            eventListener.onFirstFrame();
                        }
                    }
                    return true;
                }
            });
            // Marks ERROR and stops polling. Returning false makes MediaPlayer invoke the
            // completion listener afterwards as well.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e("AdVideoView", "onError what = " + what);
                    playState = STATE_ERROR;
                    if (progressTimer != null) {
                        progressTimer.stop();
                    }
                    if (eventListener != null) {
                        eventListener.onError();
                    }
                    return false;
                }
            });
            // Each seek started by playOrSeek ends here, so seeking is how playback resumes away
            // from the current position.
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    startPlayer();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // Marks the record skippable and saves the final position, so later playOrSeek
                // calls and new views on the same URL see a finished video. The overlay is shown
                // afterwards.
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playState = STATE_COMPLETION;
                    session.setSkippable(true);
                    session.setTimeout(mp.getCurrentPosition());
                    if (progressTimer != null) {
                        progressTimer.stop();
                    }
                    if (eventListener != null) {
                        eventListener.onCompleted();
                    }
                    updateControlVisibility();
                }
            });
            // Toggles between muted and audible. applyMute updates the icon, the volume and muted
            // together.
            soundSwitchIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (muted) {
                        soundSwitchIcon.setImageResource(R.mipmap.adfly_ic_nativead_mute_on);
                        applyMute(false);
                    } else {
                        applyMute(true);
                    }
                }
            });
            // Applies the initial mute state, which applyMute could not apply before the player
            // existed.
            applyMute(muted);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gives the completion overlay the same layout params as this view.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        completionView.setLayoutParams(params);
    }

    /**
     * Does nothing without a player, so muted keeps its old value until createPlayer applies it.
     */
    public final void applyMute(boolean mute) {
        if (mediaPlayer == null) {
            return;
        }
        if (mute) {
            soundSwitchIcon.setImageResource(R.mipmap.adfly_ic_nativead_mute_on);
            mediaPlayer.setVolume(0, 0);
            this.muted = true;
        } else {
            soundSwitchIcon.setImageResource(R.mipmap.adfly_ic_nativead_mute_off);
            mediaPlayer.setVolume(1, 1);
            this.muted = false;
        }
    }

    /**
     * After completion it shows the overlay and hides the progress bar. It also recreates the
     * timer that releasePlayer discards, so later playback has one to poll with.
     */
    public final void updateControlVisibility() {
        if (session.isSkippable()) {
            completionView.setVisibility(VISIBLE);
            playProgressBar.setVisibility(GONE);
        } else {
            completionView.setVisibility(GONE);
        }
        if (progressTimer == null) {
            progressTimer = new ProgressTimer();
        }
    }

    /**
     * Called whenever no local URL is known; the download callback plays the file once it arrives.
     */
    public final void showLoading() {
        videoLoadingLayout.setVisibility(View.VISIBLE);

        AdvertDownloader.getInstance().removeCallback(adData.getUrl(), assetLoadCallback);
        AdvertDownloader.getInstance().downloadSspAdvert(getContext(), adData.getUrl(), assetLoadCallback);

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Returning true lets TextureView release the SurfaceTexture itself once the player has been
     * freed.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releasePlayer();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public String getUrl() {
        return url;
    }

    /**
     * Fits the texture to the video's aspect ratio, then starts playback. For a 1920x1080 video
     * (ratio about 1.78) on a 1080x2340 screen (about 0.46), the video is wider, so the texture
     * takes this view's width, say 1080, and a height of 1080 / 1.78 = 607. Otherwise it takes the
     * full screen height and a width from the ratio, so 720x1280 on a 1080x1920 screen gives 1920
     * high by 1080 wide.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        float videoWidth = mediaPlayer.getVideoWidth();
        float videoHeight = mediaPlayer.getVideoHeight();
        float videoFactor = videoWidth / videoHeight;

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        float screenFactor = screenWidth / (float) screenHeight;

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) textureView.getLayoutParams();
        if (videoFactor > screenFactor) {
            lp.width = getWidth();
            lp.height = (int) ((float) lp.width / videoFactor);
        } else {
            lp.height = (int) screenHeight;
            lp.width = (int) ((float) lp.height * videoFactor);
        }
        lp.gravity = Gravity.CENTER;
        textureView.setLayoutParams(lp);

        // Set before playOrSeek so that it takes the PREPARED branch and resumes at the recorded
        // position.
        playState = STATE_PREPARED;
        updateControlVisibility();
        // autoplay
        playOrSeek();
    }

    /**
     * Inflates the layout and wires up the controls. It runs inside the constructor, so session,
     * linkInfo and appInfo must already be set.
     */
    public final void initViews() {
        inflate(getContext(), R.layout.adfly_nativead_video_view, this);
        //视频流的播放加载背景容器
        videoLoadingLayout = findViewById(R.id.progress);
        playProgressBar = findViewById(R.id.play_progress);
        textureView = findViewById(R.id.texture_view);
        completionView = findViewById(R.id.video_completion);
        TextView textView = findViewById(R.id.tv_link);
        soundSwitchIcon = findViewById(R.id.soundswitch_icon);
        soundSwitchIcon.setVisibility(VISIBLE);
        // The link label shows only when the button has text. Its icon is the download one when
        // the ad names an app package and the detail one otherwise. The text is also saved as the
        // record's ad tag.
        if (linkInfo == null || TextUtils.isEmpty(linkInfo.getText())) {
            textView.setVisibility(GONE);
        } else {
            session.setAdTag(linkInfo.getText());
            textView.setText(linkInfo.getText());
            int drawableId;
            if (appInfo != null && !TextUtils.isEmpty(appInfo.getPackageName())) {
                drawableId = R.mipmap.adfly_ic_nativead_video_download;
            } else {
                drawableId = R.mipmap.adfly_ic_nativead_check_detail;
            }
            textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
            textView.setVisibility(VISIBLE);
            setOnClickListener(v -> {
            });
        }
        textureView.setSurfaceTextureListener(this);

        // 跳转点击事件
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards label clicks to the listener given to setClickListener, read at click
                // time, so it can be set after construction.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        progressTimer = new ProgressTimer();
        // Starts at once when the texture already exists, instead of waiting for
        // onSurfaceTextureAvailable; unlike that path, autoPlay is not checked here.
        if (textureView.isAvailable()) {
            createPlayer(textureView.getSurfaceTexture());
            loadCachedVideo();
        }
    }

    /**
     * State is set before start so that progress polling and playOrSeek see STARTED.
     */
    public final void startPlayer() {
        playState = STATE_STARTED;
        mediaPlayer.start();
        startProgressUpdates();
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }


    /**
     * Polls a ProgressListener every 90 ms, with the first tick after 90 ms, through an RxJava
     * interval. start cancels any earlier subscription first, so one runs at a time.
     */
    public static class ProgressTimer {

        public Disposable disposable;
        public ProgressListener listener;

        public void cancel() {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }
        }

        /**
         * The new listener is stored before cancel, which only disposes the old subscription, so a
         * restart replaces both. Ticks with a negative position or a zero duration are skipped;
         * this is how the -1 returns in AdVideoView stop updates.
         */
        public void start(ProgressListener progressListener) {
            this.listener = progressListener;
            cancel();
            disposable = Observable.interval(90, 90, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (listener != null) {
                            long position = listener.getCurrentPosition();
                            long duration = listener.getDuration();
                            if (position >= 0 && duration > 0) {
                                listener.onProgress(position, duration);
                            }
                        }
                    }
                });
        }

        /**
         * Unlike cancel, this also drops the listener, so a tick that is already running finds no
         * listener and does nothing.
         */
        public void stop() {
            this.listener = null;
            cancel();
        }

        public static interface ProgressListener {
            public void onProgress(long progress, long duration);

            public long getCurrentPosition();

            public long getDuration();
        }
    }

    /**
     * Clearing autoPlay first stops a later download or texture callback from starting playback.
     * State and timer change only if the player is actually playing.
     */
    public void pausePlayback() {
        autoPlay = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playState = STATE_PAUSED;
            mediaPlayer.pause();
            pauseProgressUpdates();
        }
    }

    /**
     * Makes sure a timer exists, then resumes through playOrSeek: from PAUSED it continues at the
     * recorded position, and from IDLE it reloads.
     */
    public void resumePlayback() {
        autoPlay = true;
        updateControlVisibility();
        playOrSeek();
    }

    /**
     * Stops polling. The last recorded position stays in the record for resuming.
     */
    public final void pauseProgressUpdates() {
        if (progressTimer != null) {
            progressTimer.stop();
        }
    }
}
