// Stand-in for the Brightcove Player SDK (not served on any registry): a fragment whose view is a
// BaseVideoView. The video is paused when the view goes.
package com.brightcove.player.appcompat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brightcove.player.view.BaseVideoView;

public class BrightcovePlayerFragment extends Fragment {
    protected BaseVideoView baseVideoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseVideoView = new BaseVideoView(inflater.getContext());
        return baseVideoView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        baseVideoView.pause();
    }
}
