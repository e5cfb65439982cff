/*
 * Keeps a process-wide unlock flag, clearing it when the app returns to the foreground over 30
 * seconds after the last background call; timing applies only once onAppBackgrounded has run.
 */
package com.jalnovan.wathaeq

object AppLock {

    var isUnlocked = false

    private var backgroundedAt = 0L
    private const val LOCK_TIMEOUT_MS = 30_000L

    fun markUnlocked() {
        isUnlocked = true
    }

    fun lock() {
        isUnlocked = false
    }

    fun onAppBackgrounded() {
        backgroundedAt = System.currentTimeMillis()
    }

    fun onAppForegrounded() {
        if (isUnlocked && backgroundedAt > 0) {
            val elapsed = System.currentTimeMillis() - backgroundedAt
            if (elapsed > LOCK_TIMEOUT_MS) {
                isUnlocked = false
            }
        }
    }
}
