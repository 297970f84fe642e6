/*
 * Stand-in for the Polyv player skin, which no package registry here serves: only the members
 * this app calls.
 */
package com.polyv.skin;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.polyv.skin.util.Close;

import org.greenrobot.eventbus.EventBus;

/**
 * A video player fragment: it plays the given URL in a VideoView. Until playback starts it shows
 * the cover picture with a play button; a tap on the video pauses or resumes it. When asked for,
 * a close button stops the video and posts a {@link Close} event.
 */
public class playerfg extends Fragment {

    /**
     * How the player is laid out; only portrait is used.
     */
    public enum PlayMode {
        portrait
    }

    private static final String ARG_URL = "url";
    private static final String ARG_COVER = "cover";
    private static final String ARG_START_NOW = "startNow";
    private static final String ARG_SHOW_CLOSE = "showClose";

    private VideoView videoView;
    private ImageView coverView;
    private ImageView playView;
    /**
     * Set once the video is ready, from the main thread; read by timers on other threads.
     */
    private volatile boolean prepared;
    private boolean playWhenPrepared;

    /**
     * A player for the video at url, showing coverUrl until it plays.
     *
     * @param bitrate       wanted quality; the URL is played as it is
     * @param startNow      start playing as soon as the video is ready
     * @param mustFromLocal play a downloaded copy only; there are no downloads here, so unused
     * @param fileType      kind of file; the URL is played as it is
     */
    public static playerfg newfragment(Context context, PlayMode playMode, String url, int bitrate,
                                       boolean startNow, boolean mustFromLocal, int fileType, String coverUrl) {
        return newfragment(context, playMode, url, bitrate, startNow, mustFromLocal, fileType, coverUrl, false);
    }

    /**
     * As the other newfragment, with a close button when showClose is true.
     */
    public static playerfg newfragment(Context context, PlayMode playMode, String url, int bitrate,
                                       boolean startNow, boolean mustFromLocal, int fileType, String coverUrl,
                                       boolean showClose) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_COVER, coverUrl);
        args.putBoolean(ARG_START_NOW, startNow);
        args.putBoolean(ARG_SHOW_CLOSE, showClose);
        playerfg fragment = new playerfg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String url = args.getString(ARG_URL);
        String coverUrl = args.getString(ARG_COVER);
        playWhenPrepared = args.getBoolean(ARG_START_NOW);

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        videoView = new VideoView(context);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(coverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (coverUrl != null && !coverUrl.isEmpty()) {
            Glide.with(this).load(coverUrl).into(coverView);
        }

        playView = new ImageView(context);
        playView.setImageResource(android.R.drawable.ic_media_play);
        playView.setOnClickListener(v -> play());
        root.addView(playView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        if (args.getBoolean(ARG_SHOW_CLOSE)) {
            ImageView closeView = new ImageView(context);
            closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            closeView.setOnClickListener(v -> {
                stopVideo();
                EventBus.getDefault().post(new Close());
            });
            root.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }

        videoView.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenPrepared) {
                play();
            }
        });
        videoView.setOnCompletionListener(mp -> showPaused());
        videoView.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            showPaused();
            return true;
        });
        videoView.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                stopVideo();
            } else {
                play();
            }
        });
        if (url != null && !url.isEmpty()) {
            videoView.setVideoURI(Uri.parse(url));
        }
        return root;
    }

    private void play() {
        if (videoView == null) {
            return;
        }
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        coverView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        videoView.start();
    }

    private void showPaused() {
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Playback position in milliseconds, or -1 while no video is ready.
     */
    public int getCurrenPosition() {
        VideoView view = videoView;
        if (view == null || !prepared) {
            return -1;
        }
        return view.getCurrentPosition();
    }

    /**
     * Whether the video is playing.
     */
    public boolean statusVideo() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * Pauses the video; the play button starts it again.
     */
    public void stopVideo() {
        playWhenPrepared = false;
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        showPaused();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
            prepared = false;
        }
    }
}
