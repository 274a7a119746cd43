package app.plans

import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * getPlans returns a flow of resources of any data type, so any cast is left to callers.
 */
interface PlanSource {
    suspend fun getPlans(): Flow<Resource<*>>

    fun refresh()
}
