// Stand-in for FragNav's FragNavTransactionOptions (the FragNav library is not served): the
// options FragNavController applies to its fragment transactions, namely enter and exit
// animations and whether a commit may lose state.
package com.ncapdevi.fragnav

import androidx.annotation.AnimRes

class FragNavTransactionOptions private constructor(builder: Builder) {
    val allowStateLoss: Boolean = builder.allowStateLoss

    @AnimRes
    val enterAnimation: Int = builder.enterAnimation

    @AnimRes
    val exitAnimation: Int = builder.exitAnimation

    class Builder {
        internal var allowStateLoss = false
        internal var enterAnimation = 0
        internal var exitAnimation = 0

        fun allowStateLoss(allow: Boolean): Builder = apply { allowStateLoss = allow }

        fun customAnimations(@AnimRes enter: Int, @AnimRes exit: Int): Builder = apply {
            enterAnimation = enter
            exitAnimation = exit
        }

        fun build() = FragNavTransactionOptions(this)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
