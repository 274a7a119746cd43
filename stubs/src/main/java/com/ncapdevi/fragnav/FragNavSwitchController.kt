// Stand-in for FragNav's FragNavSwitchController (the FragNav library is not served): the app's
// callback that a tab-history strategy calls to have the app select an earlier tab itself.
package com.ncapdevi.fragnav

interface FragNavSwitchController {
    fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions?)
}
