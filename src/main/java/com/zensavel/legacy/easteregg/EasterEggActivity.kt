package com.zensavel.legacy.easteregg

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import easteregg.GameView

/** The easter-egg game's host: the version row's long press opens it, and it shows the game. */
class EasterEggActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(GameView(this))
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, EasterEggActivity::class.java)
    }
}
