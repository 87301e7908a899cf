package dorbevio.turizmo.rinkodara.com.turizmogidas;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.MediaFileModel;
import dorbevio.turizmo.rinkodara.com.turizmogidas.Views.AudioPlayerView;

import java.io.IOException;

/**
 * Plays one audio file at a time through Android's MediaPlayer, with its player view shown while
 * a file is loaded.
 */
public class AudioController {

    private final AudioPlayerView playerView;
    private final String tag;
    private MediaPlayer player;
    /** True once the loaded player is prepared; false again when it is removed. */
    private boolean prepared;

    public AudioController(Activity activity, AudioPlayerView playerView, String tag) {
        this.playerView = playerView;
        this.tag = tag;
        playerView.setOnPlayPauseListener(v -> togglePlay());
        playerView.setVisibility(View.GONE);
    }

    /** Replaces any loaded file with this one; autoPlay starts it once it is prepared. */
    public void loadAudio(MediaFileModel file, boolean autoPlay) throws IOException {
        removeAudioPlayer();
        Log.d(tag, "loadAudio(): " + file.getUrl());
        player = new MediaPlayer();
        player.setDataSource(file.getUrl());
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (autoPlay) {
                mp.start();
            }
            playerView.showPlaying(mp.isPlaying());
        });
        player.setOnCompletionListener(mp -> playerView.showPlaying(false));
        player.prepareAsync();
        playerView.showPlaying(false);
        playerView.setVisibility(View.VISIBLE);
    }

    /** Stops and releases the player, and hides its view. */
    public void removeAudioPlayer() {
        if (player != null) {
            if (prepared && player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
            prepared = false;
        }
        playerView.setVisibility(View.GONE);
    }

    public void onResume() {
        playerView.showPlaying(prepared && player.isPlaying());
    }

    public void onDestroy() {
        removeAudioPlayer();
    }

    private void togglePlay() {
        if (!prepared) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        playerView.showPlaying(player.isPlaying());
    }
}
