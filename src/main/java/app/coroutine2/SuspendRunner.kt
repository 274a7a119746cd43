/*
 * Runs a suspending block as a loop instead of nested calls: suspendWith parks the caller's
 * continuation and the next argument in fields and suspends, then runLoop invokes the block again
 * with them, so deep nesting grows a heap chain of continuations rather than the call stack. As
 * the outermost completion, the runner's resumeWith ends the loop.
 */
package app.coroutine2

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private class SuspendRunner(
    private val block: suspend SuspendRunner.(Any?) -> Any?,
    initialValue: Any?
) : SuspendScope(), Continuation<Any?> {

    private var value: Any? = initialValue
    private var completion: Continuation<Any?>? = this
    private var result: Result<Any?> = noResult

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override suspend fun suspendWith(value: Any?): Any? {
        return suspendCoroutineUninterceptedOrReturn { c ->
            completion = c
            this@SuspendRunner.value = value
            COROUTINE_SUSPENDED
        }
    }

    internal fun runLoop(): Any? {
        while (true) {
            val result = this.result
            // no pending continuation left: the block has completed
            val c = this.completion ?: return result.getOrThrow()
            if (result == noResult) {
                val r = try {
                    @Suppress("UNCHECKED_CAST")
                    (block as Function3<SuspendRunner, Any?, Continuation<Any?>, Any?>).invoke(this, value, c)
                } catch (t: Throwable) {
                    c.resumeWithException(t)
                    continue
                }
                // A plain return resumes the parked continuation right away; a suspension leaves a
                // fresh completion and value for the next pass.
                if (r !== COROUTINE_SUSPENDED) c.resume(r)
            } else {
                this.result = noResult
                c.resumeWith(result)
            }
        }
    }

    override fun resumeWith(result: Result<Any?>) {
        // Clearing completion makes the next loop pass return this result or rethrow its failure.
        completion = null
        this.result = result
    }
}
