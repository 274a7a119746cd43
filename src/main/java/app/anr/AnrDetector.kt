/*
 * Polls every 500 ms for an error state that belongs to this app's process and saves one crash
 * report for each new main-thread trace. start() schedules checkRunnable, which gets the
 * ActivityManager and passes it to checkForAnr. lastThreadName is the only state kept between
 * polls. Each entry point first asks ErrorHandler whether this class is disabled.
 */
package app.anr

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import com.facebook.FacebookSdk
import crashreport.CrashReporter
import crashreport.ThreadUtils
import crashguard.ErrorHandler
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object AnrDetector {
    private val uid = Process.myUid()
    private val executor = Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds the last reported trace string; it starts empty, so the first matching trace is always
     * reported.
     */
    private var lastThreadName = ""

    private val checkRunnable = Runnable {
        if (ErrorHandler.isDisabled(AnrDetector::class.java)) {
            return@Runnable
        }
        // The catches matter because the executor stops running a scheduled task once it throws;
        // Exceptions are dropped and other Throwables go to ErrorHandler.
        try {
            val systemService = FacebookSdk.getApplicationContext().getSystemService("activity")
            checkForAnr(systemService as ActivityManager)
        } catch (e: Exception) {
            // Failures while polling are ignored
        } catch (th: Throwable) {
            ErrorHandler.handle(th, AnrDetector::class.java)
        }
    }

    @JvmStatic
    fun checkForAnr(manager: ActivityManager?) {
        if (ErrorHandler.isDisabled(AnrDetector::class.java)) {
            return
        }

        if (manager != null) {
            try {
                val manager2: List<ActivityManager.ProcessErrorStateInfo>? = manager.processesInErrorState
                if (manager2 != null) {
                    val it: Iterator<ActivityManager.ProcessErrorStateInfo> = manager2.iterator()
                    while (it.hasNext()) {
                        val processErrorStateInfo = it.next()

                        // condition 2 is an ANR of this app's own process
                        if (processErrorStateInfo.condition == 2 && processErrorStateInfo.uid == uid) {
                            val thread = Looper.getMainLooper().thread
                            val runningActivityName = ThreadUtils.getStackTrace(thread)
                            // Reports only when the trace differs from the one saved last and
                            // ThreadUtils.shouldReport allows it, so an ANR that lasts across
                            // several polls is saved only once.
                            if (runningActivityName != lastThreadName &&
                                ThreadUtils.shouldReport(thread)
                            ) {

                                lastThreadName = runningActivityName
                                CrashReporter.Reporter.build(
                                    processErrorStateInfo.shortMsg,
                                    runningActivityName,
                                ).save()
                            }
                        }
                    }
                }
            } catch (th: Throwable) {
                ErrorHandler.handle(th, AnrDetector::class.java)
            }
        }
    }

    @JvmStatic
    fun start() {
        if (ErrorHandler.isDisabled(AnrDetector::class.java)) {
            return
        }
        try {
            // Starts with no delay, then runs every 500 ms from each start time; each call to
            // start schedules another repeating task.
            executor.scheduleAtFixedRate(checkRunnable, 0L, 500, TimeUnit.MILLISECONDS)
        } catch (th: Throwable) {
            ErrorHandler.handle(th, AnrDetector::class.java)
        }
    }
}
