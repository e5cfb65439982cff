/*
 * Tests the PIN lock screen together with PinManager, which keeps the PIN in shared preferences,
 * and AppLock, which holds the unlocked state. The tests cover first setup, unlocking, changing
 * the PIN, locking from the menu, auto-lock timing and how the PIN is stored. Digits are entered
 * with typePin, which also runs out the 150 ms delay. Results are read from the title text, the
 * four dot images, the latest toast, isFinishing and the next started activity.
 */
package com.jalnovan.wathaeq

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LockActivityTest {

    /**
     * AppLock is reached without an instance, so its state is not part of each test's new
     * application; locking here makes every test start locked.
     */
    @Before
    fun resetLock() = AppLock.lock()

    private fun openLock(intent: Intent = Intent(app, LockActivity::class.java)) =
        Robolectric.buildActivity(LockActivity::class.java, intent).setup().get()

    /**
     * Counts the dots whose drawable Robolectric records as created from dot_filled; after typing
     * "12" the count is 2.
     */
    private fun filledDots(lock: LockActivity) =
        listOf(R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4).count {
            shadowOf(lock.findViewById<ImageView>(it).drawable).createdFromResId == R.drawable.dot_filled
        }

    /** J2: a mismatching confirmation starts the setup again; a matching one saves and unlocks. */
    @Test
    fun firstSetupAsksTwiceAndRestartsOnMismatch() {
        // Robolectric gives each test empty preferences, so with no PIN the screen opens in setup
        // mode.
        val lock = openLock()
        assertEquals(app.getString(R.string.lock_title_setup), lock.text(R.id.titleText))
        typePin(lock, "1111")
        assertEquals(app.getString(R.string.lock_title_confirm), lock.text(R.id.titleText))
        // A second entry that differs from the first gives the mismatch toast and returns to
        // setup, storing nothing.
        typePin(lock, "2222")
        assertEquals(app.getString(R.string.lock_error_mismatch), latestToast())
        assertEquals(app.getString(R.string.lock_title_setup), lock.text(R.id.titleText))
        assertFalse(PinManager.hasPin(app))

        typePin(lock, "3333")
        typePin(lock, "3333")
        assertTrue(PinManager.verifyPin(app, "3333"))
        assertTrue(AppLock.isUnlocked)
        assertTrue(lock.isFinishing)
    }

    /** J3: a wrong PIN is refused and the dots emptied; Back keeps the grid hidden; the right PIN opens. */
    @Test
    fun unlockRefusesWrongPinAndOpensOnRightOne() {
        // With a PIN already stored, the screen opens in unlock mode and the cancel key is
        // invisible.
        PinManager.setPin(app, "1234")
        val lock = openLock()
        assertEquals(app.getString(R.string.lock_title_unlock), lock.text(R.id.titleText))
        assertEquals(View.INVISIBLE, lock.findViewById<View>(R.id.keyCancel).visibility)

        typePin(lock, "12")
        assertEquals(2, filledDots(lock))
        // Backspace removes one digit, taking the filled dots from 2 to 1.
        lock.findViewById<View>(R.id.keyBackspace).performClick()
        assertEquals(1, filledDots(lock))
        // The remaining "1" plus "999" makes the four digits "1999", which is wrong; the entry is
        // refused and all four dots are cleared.
        typePin(lock, "999")
        assertEquals(app.getString(R.string.lock_error_wrong_pin), latestToast())
        assertEquals(0, filledDots(lock))
        assertFalse(AppLock.isUnlocked)
        // The manifest must request the VIBRATE permission, read here from the package info.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        assertTrue(Manifest.permission.VIBRATE in info.requestedPermissions.orEmpty())

        // Neither Back nor the cancel key may close the lock screen in unlock mode, so the grid
        // behind it stays covered.
        lock.onBackPressedDispatcher.onBackPressed()
        assertFalse(lock.isFinishing)
        lock.findViewById<View>(R.id.keyCancel).performClick()
        assertFalse(lock.isFinishing)

        // The right PIN unlocks and finishes; this lock was not opened from the intro and starts
        // nothing.
        typePin(lock, "1234")
        assertTrue(AppLock.isUnlocked)
        assertTrue(lock.isFinishing)
        assertNull(shadowOf(lock).nextStartedActivity)
    }

    /** J4: the menu's change PIN verifies the current PIN, then asks for the new one twice. */
    @Test
    fun changePinFromMenu() {
        // openUnlockedMain stores 1234 and unlocks; the change PIN item must start the lock screen
        // in verify mode, where cancel is visible.
        val main = openUnlockedMain()
        shadowOf(main).clickMenuItem(R.id.action_change_pin)
        val change = shadowOf(main).nextStartedActivity
        val lock = openLock(change)
        assertEquals(app.getString(R.string.lock_title_verify_current), lock.text(R.id.titleText))
        assertEquals(View.VISIBLE, lock.findViewById<View>(R.id.keyCancel).visibility)

        // A wrong current PIN gives the wrong PIN toast and stays on the verify step.
        typePin(lock, "0000")
        assertEquals(app.getString(R.string.lock_error_wrong_pin), latestToast())
        assertEquals(app.getString(R.string.lock_title_verify_current), lock.text(R.id.titleText))
        typePin(lock, "1234")
        assertEquals(app.getString(R.string.lock_title_new_pin), lock.text(R.id.titleText))
        // The new PIN entered twice gives the changed toast, finishes, and replaces 1234 with
        // 5678.
        typePin(lock, "5678")
        typePin(lock, "5678")
        assertEquals(app.getString(R.string.lock_pin_changed), latestToast())
        assertTrue(lock.isFinishing)
        assertTrue(PinManager.verifyPin(app, "5678"))
        assertFalse(PinManager.verifyPin(app, "1234"))

        // Reopened from the same intent, cancel after two digits finishes and leaves 5678 stored.
        val cancelled = openLock(change)
        typePin(cancelled, "56")
        cancelled.findViewById<View>(R.id.keyCancel).performClick()
        assertTrue(cancelled.isFinishing)
        assertTrue(PinManager.verifyPin(app, "5678"))
    }

    /** J5: lock now shows the lock screen, and the grid asks for it again on its next start. */
    @Test
    fun lockNowFromMenu() {
        // The controller is only built here; its setup runs after openUnlockedMain has stored a
        // PIN and unlocked, so this MainActivity starts unlocked.
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        openUnlockedMain()
        val main = controller.setup().get()
        shadowOf(main).clickMenuItem(R.id.action_lock_now)
        assertFalse(AppLock.isUnlocked)
        // Lock now must clear the unlocked state and start LockActivity at once.
        assertEquals(LockActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Once stopped and restarted while locked, the grid must start LockActivity again.
        controller.pause().stop().restart()
        assertEquals(LockActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** J6: away from the app over 30 s locks it on return; a shorter absence does not. */
    @Test
    @Config(instrumentedPackages = ["com.jalnovan.wathaeq"])
    fun autoLockAfterThirtySecondsAway() {
        // Instrumenting the app's package lets the clock advanced by ShadowSystemClock reach time
        // reads in the app's own classes.
        PinManager.setPin(app, "1234")
        AppLock.markUnlocked()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        assertNull(shadowOf(main).nextStartedActivity)

        // Ten seconds away is under the 30 s limit, so the app stays unlocked and starts no lock
        // screen.
        controller.pause().stop()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        controller.restart().resume()
        assertTrue(AppLock.isUnlocked)
        assertNull(shadowOf(main).nextStartedActivity)

        controller.pause().stop()
        // Thirty-one seconds away exceeds the limit; restart alone must lock and start
        // LockActivity.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31))
        controller.restart()
        assertFalse(AppLock.isUnlocked)
        assertEquals(LockActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** PinManager's rules: no PIN, right and wrong PIN, replacement, and only a hash is stored. */
    @Test
    fun pinIsStoredHashedAndReplaced() {
        // With empty storage there is no PIN, and every PIN is refused.
        assertFalse(PinManager.hasPin(app))
        assertFalse(PinManager.verifyPin(app, "1234"))
        PinManager.setPin(app, "1234")
        assertTrue(PinManager.hasPin(app))
        assertTrue(PinManager.verifyPin(app, "1234"))
        assertFalse(PinManager.verifyPin(app, "1235"))
        PinManager.setPin(app, "4321")
        assertTrue(PinManager.verifyPin(app, "4321"))
        assertFalse(PinManager.verifyPin(app, "1234"))

        // Every value in the pin_prefs file is read back; none may contain the PIN's digits as
        // text.
        val stored = app.getSharedPreferences("pin_prefs", Context.MODE_PRIVATE).all.values
        assertTrue(stored.isNotEmpty())
        assertTrue(stored.none { it.toString().contains("4321") })
    }
}
