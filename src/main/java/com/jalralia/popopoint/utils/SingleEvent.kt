package com.jalralia.popopoint.utils

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 * 充當公開事件資料的 LiveData 的事件資料的封裝。
 */
class SingleEvent<T>(private val content: T) {
    var hasBeenHandled: Boolean = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        // The content is handed out once. Every later call returns null, so a nullable T cannot be
        // told apart from an already handled event.
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}
