// Stand-in for FragNav's UniqueTabHistoryStrategy (the FragNav library is not served). Given to
// FragNavController.navigationStrategy, it makes back navigation at a tab's root return to the
// tab visited before it: the controller keeps each tab once in its history, most recent last,
// and asks fragNavSwitchController to switch to the previous one.
package com.ncapdevi.fragnav.tabhistory

import com.ncapdevi.fragnav.FragNavSwitchController

class UniqueTabHistoryStrategy(val fragNavSwitchController: FragNavSwitchController)
