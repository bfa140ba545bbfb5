package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.alvolor.hcframework.ui.VideoViewActivity;

/** Hides the player's progress bar once the video is ready to play. */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoViewActivity activity;
    public final int kind;

    public VideoPreparedListener(VideoViewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
