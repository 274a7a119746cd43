/*
 * Request body that carries one registration token string for push registration.
 */
package com.zensavel.legacy.models

data class PushRegistrationBody(
    val registrationToken: String
)
