// Stand-in for the Brightcove Player SDK (not served on any registry): the controls of a video view,
// here only its seek bar. Showing or hiding the controls shows or hides the seek bar; moving the seek
// bar by hand seeks the video.
package com.brightcove.player.mediacontroller;

import android.view.View;
import android.widget.SeekBar;

import com.brightcove.player.view.BaseVideoView;

public class BrightcoveMediaController {
    private final BrightcoveSeekBar seekBar;

    public BrightcoveMediaController(BaseVideoView videoView) {
        seekBar = new BrightcoveSeekBar(videoView.getContext());
        seekBar.setVisibility(View.GONE);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        videoView.addView(seekBar);
    }

    public BrightcoveSeekBar getBrightcoveSeekBar() {
        return seekBar;
    }

    public boolean isShowing() {
        return seekBar.getVisibility() == View.VISIBLE;
    }

    public void show() {
        seekBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        seekBar.setVisibility(View.GONE);
    }
}
