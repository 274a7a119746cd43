/*
 * Shows a two-column grid fed by whatever list SoundViewModel.sounds emits, and plays a tapped
 * Sound's clip through the single MediaPlayer held in player. play, the completion listener and
 * onDestroyView all work on that field and release the current player before it is replaced or the
 * view goes.
 */
package com.zensavel.soundboard.ui.main

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sound.SoundAdapter
import app.sound.SoundViewModel
import app.sound.data.R
import app.sound.data.Sound
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.BaseFragment

/** The soundboard: a grid of the sounds SoundViewModel holds; a tap plays its clip. */
class EricSoundboardFragment : BaseFragment() {

    companion object {
        fun newInstance(): EricSoundboardFragment = EricSoundboardFragment()
    }

    override val logTag = "EricSoundboardFragment"

    private val viewModel by viewModel<SoundViewModel>()
    private var player: MediaPlayer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_soundboard, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = SoundAdapter()
        adapter.setListener { play(it) }
        view.findViewById<RecyclerView>(R.id.sound_list).apply {
            layoutManager = GridLayoutManager(context, 2)
            this.adapter = adapter
        }
        @Suppress("UNCHECKED_CAST")
        viewModel.sounds.observe(viewLifecycleOwner) { adapter.setSounds(it as List<Sound>) }
    }

    /** One clip at a time: a new tap stops the one playing. */
    private fun play(sound: Sound) {
        player?.release()
        // MediaPlayer.create returns null when the clip can't be prepared, which leaves player
        // null with nothing to release.
        player = MediaPlayer.create(requireContext(), sound.clip)?.apply {
            // Releases the finished player but clears the field only if it is still the current
            // one, so a newer clip's player is kept.
            setOnCompletionListener { it.release(); if (player === it) player = null }
            start()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        player = null
    }
}
