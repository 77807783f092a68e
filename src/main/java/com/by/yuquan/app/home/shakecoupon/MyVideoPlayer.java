/*
 * A frame that holds a VideoView under a cover image. The static playing field names the one
 * player currently running and is shared by every instance. startVideo first releases whatever is
 * playing, then claims the field and starts its own video.
 */
package com.by.yuquan.app.home.shakecoupon;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * A video of the shake-coupon feed: its cover (thumbImageView) until it plays. One video plays at a
 * time: startVideo stops any other, releaseAllVideos stops it (as does a video that can't play).
 * Tapping the video starts or stops it.
 */
public class MyVideoPlayer extends FrameLayout {
    /**
     * Static, so it is shared by every player in the process; it is null when nothing plays.
     */
    private static MyVideoPlayer playing;
    public ImageView thumbImageView;
    private final VideoView videoView;
    private String url;

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added after the video, so the cover draws on top of it.
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnErrorListener((mp, what, extra) -> {
            releaseAllVideos();
            // Returning true marks the error as handled by this listener, after the player has
            // been released.
            return true;
        });
        setOnClickListener(v -> {
            // Tapping the player that is running stops it. Tapping any other player starts it,
            // which also stops the one that was running.
            if (playing == this) releaseAllVideos(); else startVideo();
        });
    }

    /** The video to play; title and screen are those of the feed's call and not shown. */
    public void setUp(String url, String title, int screen) {
        this.url = url;
    }

    public void startVideo() {
        releaseAllVideos();
        playing = this;
        // url comes from setUp, so setUp must be called before playback starts.
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        showPauseImg();
    }

    public static void releaseAllVideos() {
        if (playing == null) return;
        MyVideoPlayer player = playing;
        // The field is cleared before showPauseImg runs, so that call sees this player as not
        // playing and shows its cover again.
        playing = null;
        player.videoView.stopPlayback();
        player.showPauseImg();
    }

    /** The cover shows while this video is not playing. */
    public void showPauseImg() {
        thumbImageView.setVisibility(playing == this ? GONE : VISIBLE);
    }
}
