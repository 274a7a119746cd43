/*
 * Counts of abuse and spam flags held on a CommentData.
 */
package com.zensavel.legacy.models

import java.io.Serializable

data class Flags(val abuse: Int, val spam: Int) : Serializable
