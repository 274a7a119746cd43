/*
 * Walks the bottom navigation's menu items and sets the padding of each item's label to zero on
 * all sides.
 */
package app.navigation2

import android.view.View
import android.widget.TextView
import app.ui4.R
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Clears the padding of the label text view in every item of this [BottomNavigationView].
 */
fun BottomNavigationView.clearLabelPadding() {
    // Assumes the first child is the menu view, so any other child type throws ClassCastException.
    val menuView = getChildAt(0) as BottomNavigationMenuView
    menuView.let {
        for (i in 0 until it.childCount) {
            val item = it.getChildAt(i) as BottomNavigationItemView
            // Items with no item_label view, or whose label is not a TextView, are left unchanged.
            item.findViewById<View>(R.id.item_label)?.let { v ->
                if (v is TextView) {
                    v.setPadding(0, 0, 0, 0)
                }
            }
        }
    }
}
