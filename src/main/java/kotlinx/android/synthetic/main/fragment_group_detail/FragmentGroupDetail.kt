package kotlinx.android.synthetic.main.fragment_group_detail

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.zensavel.app.R

/**
 * The views of layout fragment_group_detail that callers name through kotlinx.android.synthetic.
 */
val Fragment.featured_layout: View
    get() = ViewCompat.requireViewById(requireView(), R.id.featured_layout)
