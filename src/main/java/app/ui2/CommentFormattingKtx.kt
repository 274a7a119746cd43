package app.ui2

import android.content.Context
import com.zensavel.legacy.models.CommentData

// Kotlin forms of CommentFormatting for the comment lists and the watchlist tabs.

fun formatCount(count: Long, context: Context): CharSequence = CommentFormatting.formatCount(count, context)

fun formatCommentTime(comment: CommentData, context: Context): CharSequence = CommentFormatting.formatCommentTime(comment, context)

fun formatCount(count: Int, context: Context): CharSequence = CommentFormatting.formatCount(count.toLong(), context)
