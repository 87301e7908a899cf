package dorbevio.turizmo.rinkodara.com.turizmogidas.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import dorbevio.turizmo.rinkodara.com.turizmogidas.R;

/**
 * The audio player's bar: one play/pause control. AudioController runs the playback.
 */
public class AudioPlayerView extends LinearLayout {

    private final Button playPauseButton;

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playPauseButton = new Button(context);
        addView(playPauseButton);
        showPlaying(false);
    }

    public void setOnPlayPauseListener(OnClickListener listener) {
        playPauseButton.setOnClickListener(listener);
    }

    /** While playing the control offers pause, otherwise play. */
    public void showPlaying(boolean playing) {
        playPauseButton.setText(playing ? R.string.audio_pause : R.string.audio_play);
    }
}
