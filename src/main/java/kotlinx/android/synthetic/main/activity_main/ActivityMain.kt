package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import androidx.core.app.ActivityCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zensavel.app.R

/**
 * The views of layout activity_main that callers name through kotlinx.android.synthetic.
 */
val Activity.navigation: BottomNavigationView
    get() = ActivityCompat.requireViewById(this, R.id.navigation)
