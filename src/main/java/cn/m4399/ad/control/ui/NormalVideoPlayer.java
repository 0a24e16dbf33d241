/*
 * Plays a rewarded video ad inside a fragment and finishes the host activity when the ad is
 * dismissed. onCreateView chooses a path: material already held in AdManager goes through
 * startFallbackPlayback and preparePlayer, which reuse a cached player when one exists; an instant
 * ad goes through loadAd and then startPlayback once the ad arrives. Player callbacks (onPrepared,
 * onCompleted, onPaused) and lifecycle callbacks (onResume, onPause) drive a one-second
 * CountdownTimer and the player together. Impression, start, completion and click events go to
 * both the material and the outer listener, and the impressionReported and playCompleted flags
 * keep start and completion reports to once each. The quit dialog pauses and resumes playback by
 * calling onPause and onResume directly.
 */
package cn.m4399.ad.control.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.advert.abs.AbsRewardedVideoAd;
import cn.m4399.ad.api.AdListener;
import cn.m4399.ad.api.AdLoader;
import cn.m4399.ad.api.Advert;
import cn.m4399.ad.api.VideoAdListener;
import cn.m4399.ad.core.AdManager;
import cn.m4399.ad.core.config.AdViewConfig;
import cn.m4399.ad.core.view.VideoAdBinder;
import cn.m4399.ad.model.material.VideoCache;
import cn.m4399.ad.model.material.VideoMaterial;
import cn.m4399.support.AppContext;
import cn.m4399.support.Logger;
import cn.m4399.support.NetworkUtil2;
import cn.m4399.support.ResourceUtil;
import cn.m4399.support.transition.EasyTransition;
import cn.m4399.support.transition.EasyTransitionOptions;
import cn.m4399.support.videoplay.MPlayerException;
import cn.m4399.support.videoplay.PlayerListener;
import cn.m4399.support.videoplay.PlayerSource;
import cn.m4399.support.videoplay.VideoPlayer;
import cn.m4399.support.videoplay.VideoSurface;
import cn.m4399.support.videoplay.VideoThumbnails;

public class NormalVideoPlayer extends Fragment implements MediaPlayer.OnErrorListener, View.OnClickListener, PlayerPreparedListener, PlayerListener {
    /**
     * Left null when onCreateView takes an error path, so code that reads it must only run after a
     * successful view setup.
     */
    View rootView;
    private SurfaceView surfaceView;
    private ProgressBar loadIndicator;

    private VolumeController volumeController;
    /**
     * Set when playback first starts and used to compute the playTime and startTime extras of the
     * completion report.
     */
    private long playStartTime;
    private boolean impressionReported;
    private boolean playCompleted;
    AdArchetype adArchetype;
    VideoMaterial videoMaterial;
    Dialog quitDialog;
    VideoPlayer videoPlayer;
    CountdownTimer countdownTimer;
    /**
     * Copied from the material bundle; onCreateView only reads it after loadMaterial finds no
     * material.
     */
    private boolean instantAd;

    /**
     * onResume uses this to avoid restarting playback behind a visible quit dialog.
     */
    private boolean isQuitDialogShowing() {
        return quitDialog != null && quitDialog.isShowing();
    }

    /**
     * Lays a thumbnail of the video over the surface; when no thumbnail loads, the preview view
     * keeps whatever visibility the layout gave it. It is called again after completion so the
     * thumbnail covers the finished video.
     */
    private void showPreview() {
        // Show preview at first.
        Bitmap preview = VideoThumbnails.load(videoMaterial.getVideoUrl());
        if (preview != null) {
            ImageView preImageView = rootView.findViewById(R.id.m4399ad_id_video_preview);
            preImageView.setImageBitmap(preview);
            preImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The instant-ad path. On failure the error goes to the listener and the activity finishes. On
     * success the advert is cast to AbsRewardedVideoAd, its material is stored in AdManager, and
     * the views are bound before startPlayback prepares the player created in onCreateView.
     */
    private void loadAd() {
        new AdLoader().withListener(new AdLoader.Listener() {

            @Override
            public void onAdLoadFailed(String error) {
                getAdListener().onAdError(error);
                dismiss();
            }

            @Override
            public void onAdLoaded(Advert advert) {
                videoMaterial = ((AbsRewardedVideoAd) advert).getMaterial();
                getAdContext().setMaterial(videoMaterial);
                VideoAdBinder binder = new VideoAdBinder();
                binder.bind(rootView, NormalVideoPlayer.this, videoMaterial, new AdViewConfig(getAdContext().getConfig()), adArchetype.getAdCloseMode());
                startPlayback();

                // onResume may already have run before the load finished, so playback is started
                // here. The countdown only starts if the player is already prepared; otherwise
                // onPrepared starts it through show2.
                if (isResumed()) {
                    videoPlayer.start();
                    if (videoPlayer.isPrepared()) {
                        countdownTimer.start();
                    }
                }
            }
        }).withPrototype(adArchetype).load();
    }

    /**
     * Reached both from the countdown reaching zero and from the player's completion, and only the
     * first call reports. The quit dialog is closed on every call, even repeated ones. Example:
     * with a start at 10,000 ms, an end at 40,500 ms and a duration of 30,000 ms, playTime becomes
     * "30" and duration becomes "30", because both are truncated to whole seconds.
     */
    private void reportPlayCompleted() {
        dismissQuitDialog();
        if (playCompleted) {
            return;
        }

        playCompleted = true;
        Bundle ext = new Bundle();
        ext.putString("startTime", String.valueOf(playStartTime));
        ext.putString("endTime", String.valueOf(System.currentTimeMillis()));
        ext.putString("duration", String.valueOf(videoMaterial.getDuration() / 1000));
        ext.putString("playTime", String.valueOf((System.currentTimeMillis() - playStartTime) / 1000));
        videoMaterial.onAdEvent(21, ext);

        getAdListener().onVideoPlayCompleted();
    }

    /**
     * Called from onPrepared, and the flag limits reporting to once. The start time is recorded
     * between event 1 and event 20, so the completion timing is measured from this point.
     */
    private void reportPlayStart() {
        if (impressionReported) {
            return;
        }

        impressionReported = true;
        videoMaterial.onAdEvent(1);
        playStartTime = System.currentTimeMillis();
        videoMaterial.onAdEvent(20);

        getAdListener().onAdImpressed();
        getAdListener().onVideoPlayStart();
    }

    /**
     * Prepares the player that onCreateView created and gave a surface, so only the data source
     * and listeners are set here. initCountdown needs both rootView and videoMaterial to be set
     * already. A prepare failure only shows a toast, and the fragment stays open.
     */
    final void startPlayback() {
        initCountdown();
        setupViews();
        // VolumeController is created before prepare, so toggleSound works even if prepare throws.
        volumeController = new VolumeController();

        try {
            String videoUrl = videoMaterial.getVideoUrl();
            videoPlayer.setDataSource(videoUrl);
            videoPlayer.setPlayerListener(this);
            videoPlayer.setOnErrorListener(this);

            videoPlayer.setLooping(false);
            videoPlayer.prepare();
        } catch (MPlayerException e) {
            e.printStackTrace();
            Logger.error("Play video error: %s", e.getMessage());
            Toast.makeText(AppContext.get(), R.string.m4399ad_error_play_video, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The preloaded-material path. It sets up the same views and countdown as startPlayback, but
     * preparePlayer picks which player instance to use.
     */
    private void startFallbackPlayback() {
        initCountdown();
        setupViews();

        try {
            preparePlayer();
        } catch (MPlayerException e) {
            e.printStackTrace();
            Logger.error("Play video error: %s", e.getMessage());
            Toast.makeText(AppContext.get(), R.string.m4399ad_error_play_video, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The reference is cleared even when the dialog is not showing, so isQuitDialogShowing returns
     * false after this.
     */
    private void dismissQuitDialog() {
        if (isQuitDialogShowing()) {
            quitDialog.dismiss();
        }
        quitDialog = null;
    }

    private void setupLoadingIndicator() {
        loadIndicator = rootView.findViewById(R.id.m4399ad_psb_video_load_indicator);
        // Before Lollipop the spinner's drawable is tinted white directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            loadIndicator.getIndeterminateDrawable().setColorFilter(ResourceUtil.getColor(android.R.color.white), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * A player cached for this URL is reused without setting its data source again; only a new
     * surface is attached. A new player gets both a data source and a surface. Both branches then
     * attach the same listeners, turn looping off and prepare. VolumeController is created before
     * videoPlayer is assigned; this works because setSoundEnabled reads the field only when it is
     * called.
     */
    private void preparePlayer() throws MPlayerException {
        volumeController = new VolumeController();
        String videoUrl = videoMaterial.getVideoUrl();
        VideoPlayer cachedPlayer = VideoCache.getPlayer(videoUrl);
        if (cachedPlayer != null) {
            videoPlayer = cachedPlayer;
            videoPlayer.setSurface(new VideoSurface(surfaceView));
        } else {
            videoPlayer = new VideoPlayer();
            videoPlayer.setDataSource(videoUrl);
            videoPlayer.setSurface(new VideoSurface(surfaceView));
        }
        videoPlayer.setPlayerListener(this);
        videoPlayer.setOnErrorListener(this);

        videoPlayer.setLooping(false);
        videoPlayer.prepare();
    }

    /**
     * The click arrives on the checkbox's container, so the checkbox is flipped here by hand. A
     * checked box means the sound is on.
     */
    private void toggleSound() {
        CheckBox control = rootView.findViewById(R.id.m4399ad_id_check_sound_control);
        control.setChecked(!control.isChecked());
        volumeController.setSoundEnabled(control.isChecked());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.m4399ad_id_view_close_ad) {
            if (shouldShowQuitAlert()) {
                showQuitDialog();
            } else {
                dismiss();
            }
        } else if (id == R.id.m4399ad_id_btn_ad_action) {
            videoMaterial.onAdAction(getActivity());
            videoMaterial.onAdEvent(2);
            getAdListener().onAdClicked();
        } else if (id == R.id.m4399ad_id_ad_action_container_shared) {
            videoMaterial.onAdEvent(2);
            getAdListener().onAdClicked();
            if (videoMaterial.getAdAction().isApkType() && videoMaterial.isImpressDetails()) {
                EasyTransition.startWithTransition(
                        new Intent(getActivity(), AndroidGameDetailsAlias.class),
                        EasyTransitionOptions.of(getActivity(), rootView.findViewById(R.id.m4399ad_id_ad_action_container_shared)));
            } else {
                videoMaterial.onAdAction(getActivity());
            }
        } else if (id == R.id.m4399ad_id_fl_sound_control_container) {
            toggleSound();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.info("======> Video player opened");

        if (!getAdContext().isInitialized()) {
            getAdListener().onAdError(getString(R.string.m4399ad_error_context_not_inited));
            dismiss();
            // The error path returns a view without assigning rootView or videoPlayer, so later
            // lifecycle callbacks check videoPlayer for null.
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        if (loadMaterial()) {
            Logger.debug("###### Preload ad type ######");
            rootView = videoMaterial.inflate(this, new VideoAdBinder(), new AdViewConfig(getAdContext().getConfig()), adArchetype);
            surfaceView = rootView.findViewById(R.id.m4399ad_id_view_ad_content);

            startFallbackPlayback();
        } else if (instantAd) {
            Logger.debug("###### Instant ad type ######");
            rootView = inflater.inflate(R.layout.m4399ad_fragment_rewarded_video, container, false);
            surfaceView = rootView.findViewById(R.id.m4399ad_id_view_ad_content);
            videoPlayer = new VideoPlayer();
            videoPlayer.setSurface(new VideoSurface(surfaceView));

            setupLoadingIndicator();
            loadAd();
        } else {
            getAdListener().onAdError(getString(R.string.m4399ad_error_video_data));
            dismiss();
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (countdownTimer != null) {
            countdownTimer.release();
        }
        dismissQuitDialog();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        int errorTip = NetworkUtil2.isConnected()
                ? R.string.m4399ad_error_video_normal
                : R.string.m4399ad_error_video_unreachable;
        Toast.makeText(AppContext.get(), errorTip, Toast.LENGTH_LONG).show();
        Logger.verbose("==========> %s, %s", what, extra);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null && !playCompleted && !isQuitDialogShowing()) {
            videoPlayer.start();
            if (videoPlayer.isPrepared()) {
                countdownTimer.start();
            }
        }
    }

    /**
     * The listener is told first, because the host activity's finish clears the AdManager
     * listener.
     */
    final void dismiss() {
        getAdListener().onAdDismissed();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    final AdManager getAdContext() {
        return AdManager.getInstance();
    }

    /**
     * The alert only appears when the close mode is not immediately closable and seconds remain.
     * Example: with 5 seconds left the alert shows; with 0 seconds left, or with no timer, the ad
     * closes directly.
     */
    private boolean shouldShowQuitAlert() {
        return !adArchetype.getAdCloseMode().immediateClosable() && countdownTimer != null && countdownTimer.hasRemainingTime();
    }

    /**
     * Nothing happens if the activity is no longer alive. The dialog is shown before onPause stops
     * playback. Canceling it, or tapping its cancel button, resumes playback, and tapping sure
     * dismisses the whole ad.
     */
    private void showQuitDialog() {
        if (!NetworkUtil2.isActivityAlive(getActivity())) {
            return;
        }

        final View container = LayoutInflater.from(getActivity()).inflate(R.layout.m4399ad_dialog_quit_video_alert, null);
        int width = getActivity().getResources().getDimensionPixelOffset(R.dimen.m4399ad_video_dialog_width);
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        quitDialog = new Dialog(getActivity(), R.style.m4399ad_Dialog_Alert);
        quitDialog.setContentView(container, lp);
        quitDialog.show();
        quitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onResume();
            }
        });
        onPause();

        container.findViewById(R.id.m4399ad_id_alert_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        container.findViewById(R.id.m4399ad_id_alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onResume runs, so onResume's isQuitDialogShowing
                // check no longer blocks the restart.
                if (quitDialog != null) {
                    quitDialog.dismiss();
                }
                onResume();
            }
        });
    }

    private void setupViews() {
        setupLoadingIndicator();
        showPreview();
    }

    /**
     * When no outer listener is set, for example after the activity's finish cleared it, a
     * stand-alone listener is returned whose onAdError logs the error and shows it as a toast. A
     * listener that is set is cast to VideoAdListener.
     */
    final VideoAdListener getAdListener() {
        AdListener listener = getAdContext().getAdListener();
        if (listener == null) {
            return new VideoAdListener() {
                @Override
                public void onAdError(String error) {
                    Logger.warn("Waring: No outer video listener set, maybe released");
                    Toast.makeText(AppContext.get(), error, Toast.LENGTH_SHORT).show();
                }
            };
        }
        return (VideoAdListener) listener;
    }

    /**
     * Hides the thumbnail 500 ms after prepare, giving the surface time to draw the first frames.
     */
    private void postHidePreview() {
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.findViewById(R.id.m4399ad_id_video_preview).setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Holds the music-stream volume state and handles the volume keys for the video surface.
     */
    class VolumeController {
        final AudioManager audioManager;
        float maxVolume;

        VolumeController() {
            audioManager = (AudioManager) AppContext.get().getSystemService(Context.AUDIO_SERVICE);
            initVolume();
            bindKeys();
        }

        /**
         * When the system stream is muted (volume 0), the music stream is set to 0; otherwise the
         * music stream is set back to its own current value. Flag 0 shows no system volume UI.
         */
        private void initVolume() {
            if (audioManager != null) {
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                boolean soundMuted = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) == 0;
                Logger.verbose("*****************: %s, %s, %s", soundMuted, maxVolume, currentVolume);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, !soundMuted ? currentVolume : 0, 0);
            }
        }

        /**
         * The player's volume is the music-stream volume as a fraction of its maximum. For
         * example, a level of 6 with a maximum of 15 gives 0.4 on both channels. maxVolume is a
         * float, so the division does not truncate to 0.
         */
        void setSoundEnabled(boolean enabled) {
            if (enabled) {
                float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
                videoPlayer.setVolume(volume, volume);
            } else {
                videoPlayer.setVolume(0, 0);
            }
        }

        /**
         * Only volume key-down events reaching the surface are consumed; they change the music
         * stream and show the system volume UI. Every other key returns false so normal handling
         * continues.
         */
        private void bindKeys() {
            surfaceView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    int action = event.getAction();
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                            audioManager.adjustStreamVolume(
                                    AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                            return true;
                        }
                        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                            audioManager.adjustStreamVolume(
                                    AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Counts whole seconds on the main looper and updates the timer label each second.
     */
    class CountdownTimer {
        Handler handler;

        int secondsLeft;
        TextView label;

        /**
         * Shows the current value, decrements it and reposts itself every 1000 ms. Example:
         * starting from 3, it shows 3, 2 and 1, and the run after 1 is shown finds 0 and finishes.
         * A negative count does nothing.
         */
        final Runnable tickTask = new Runnable() {
            @Override
            public void run() {
                if (secondsLeft > 0) {
                    updateLabel();
                    --secondsLeft;
                    handler.postDelayed(this, 1000);
                } else if (secondsLeft == 0) {
                    onCountdownFinished();
                }
            }
        };

        CountdownTimer(TextView label, int totalDuration) {
            handler = new Handler(Looper.getMainLooper());
            this.label = label;
            // Need seconds.
            this.secondsLeft = totalDuration / 1000;
        }

        boolean hasRemainingTime() {
            return secondsLeft > 0;
        }

        /**
         * tick forces the count to zero and schedules the label to hide, and then completion is
         * reported.
         */
        void onCountdownFinished() {
            // Show zero, then hide the label.
            tick();

            reportPlayCompleted();
        }

        void release() {
            // Stop the countdown task immediately.
            cancelTicks();
            handler = null;
            label = null;
        }

        void pause() {
            cancelTicks();
        }

        /**
         * Earlier ticks are cancelled first so that only one chain of tickTask runs. The first
         * tick is posted immediately, so the label shows the current value at once.
         */
        void start() {
            cancelTicks();
            handler.post(tickTask);
        }

        /**
         * Shows the current value right away, but waits a full second before the first decrement.
         * onPrepared uses it when playback begins.
         */
        void show2() {
            cancelTicks();
            updateLabel();
            handler.postDelayed(tickTask, 1000);
        }

        /**
         * Jumps straight to zero even if seconds remain, as when the video ends before the
         * countdown. The label hides 1000 ms later.
         */
        void tick() {
            secondsLeft = 0;
            label.setText(formatDuration(secondsLeft));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    label.setVisibility(View.GONE);
                }
            }, 1000);
        }

        /**
         * Clearing every message also drops the pending label-hide that tick posted.
         */
        void cancelTicks() {
            // Remove the countdown task and any other pending tasks.
            handler.removeCallbacks(tickTask);
            handler.removeCallbacksAndMessages(null);
        }

        void updateLabel() {
            label.setVisibility(View.VISIBLE);
            label.setText(formatDuration(secondsLeft));
        }

        private String formatDuration(int seconds) {
            return AppContext.get().getString(R.string.m4399ad_fmt_video_duration, seconds);
        }
    }

    /**
     * Requires rootView and videoMaterial, so it only runs after the views and the material exist.
     */
    private void initCountdown() {
        TextView countdown = rootView.findViewById(R.id.m4399ad_id_tv_video_timer);
        countdownTimer = new CountdownTimer(countdown, videoMaterial.getDuration());
    }

    /**
     * Copies the material, archetype and instant flag from AdManager's bundle. The instant flag is
     * set even when the material is null, because onCreateView's instant branch depends on it.
     */
    private boolean loadMaterial() {
        AdManager.MaterialBundle bundle = getAdContext().getMaterialBundle();
        if (bundle != null) {
            videoMaterial = (VideoMaterial) bundle.material;
            adArchetype = bundle.archetype;
            instantAd = bundle.instant;
            return videoMaterial != null;
        }
        return false;
    }

    @Override
    public void onPaused(PlayerSource playerSource) {
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
    }

    @Override
    public void onCompleted(PlayerSource playerSource) {
        if (videoPlayer.isPrepared()) {
            if (countdownTimer != null) {
                countdownTimer.tick();
            }
            reportPlayCompleted();

            showPreview();
        }
    }

    @Override
    public void onPrepared(PlayerSource playerSource) {
        postHidePreview();
        loadIndicator.setVisibility(View.GONE);
        surfaceView.setBackgroundColor(Color.TRANSPARENT);

        // Prepared while paused, the countdown is left to onResume.
        if (countdownTimer != null && isResumed()) {
            countdownTimer.show2();
        }
        reportPlayStart();
    }

    @Override
    public boolean handleBackPressed() {
        if (videoMaterial != null && videoMaterial.isClosable()) {
            if (shouldShowQuitAlert()) {
                showQuitDialog();
            } else {
                getAdListener().onAdDismissed();
                return false;
            }
            return true;
        }
        return true;
    }
}
