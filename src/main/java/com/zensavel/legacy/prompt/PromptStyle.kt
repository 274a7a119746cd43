package com.zensavel.legacy.prompt

import kotlinx.serialization.Serializable

/**
 * How PromptDialog lays out its options: a list (start-aligned, list font) or a question
 * (centred, highlight font). It travels in the dialog's arguments as JSON.
 */
@Serializable
sealed class PromptStyle

@Serializable
object PromptStyleList : PromptStyle()

@Serializable
object PromptStyleQuestion : PromptStyle()
