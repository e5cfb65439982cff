/*
 * Checks, under Robolectric, that the app's resource ids match the R class and that the first
 * launch runs from the launcher intent through the intro and PIN setup to an empty document grid.
 * Each activity is built from the intent the one before it started, so extras set on the way reach
 * the next screen as they would in the app.
 */
package com.jalnovan.wathaeq

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntroActivityTest {

    /** Each resource of the app's has the id that the committed R.java gives its name. */
    @Test
    fun resourcesKeepTheirRJavaIds() {
        // Counts the fields actually compared, so the final check fails if the lookups matched
        // almost nothing and the loop passed without testing.
        var checked = 0
        R::class.java.classes.forEach { type ->
            type.fields.forEach { field ->
                val name = if (type.simpleName == "style") field.name.replace('_', '.') else field.name
                // getIdentifier returns 0 when no resource of that name and type exists in this
                // package; such fields are skipped, not failed.
                val id = app.resources.getIdentifier(name, type.simpleName, app.packageName)
                if (id != 0) {
                    // getInt(null) reads the static id; the field name is the assertion message,
                    // so a mismatch names its resource.
                    assertEquals(field.name, field.getInt(null), id)
                    checked++
                }
            }
        }
        // More than 200 matches are required, which a run with mostly missing lookups cannot
        // reach.
        assertTrue(checked > 200)
    }

    /** J1, the app's start: launcher -> intro -> Enter -> PIN setup -> document grid. */
    @Test
    fun launcherOpensIntroThenLockThenGrid() {
        // The launcher entry must point at IntroActivity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(IntroActivity::class.java.name, launch.component!!.className)
        val intro = Robolectric.buildActivity(IntroActivity::class.java, launch).setup().get()
        assertEquals(app.getString(R.string.intro_phone_number), intro.text(R.id.contactPhone))

        // Tapping Enter must start LockActivity with EXTRA_FROM_INTRO set to true and must also
        // finish the intro.
        intro.findViewById<View>(R.id.enterButton).performClick()
        val toLock = shadowOf(intro).nextStartedActivity
        assertEquals(LockActivity::class.java.name, toLock.component!!.className)
        assertTrue(toLock.getBooleanExtra(LockActivity.EXTRA_FROM_INTRO, false))
        assertTrue(intro.isFinishing)

        // No PIN is stored yet, so the lock screen opens in setup mode.
        val lock = Robolectric.buildActivity(LockActivity::class.java, toLock).setup().get()
        assertEquals(app.getString(R.string.lock_title_setup), lock.text(R.id.titleText))
        // The same PIN typed twice is the setup step followed by its confirmation; after it the
        // lock screen must start MainActivity.
        typePin(lock, "2468")
        typePin(lock, "2468")
        val toMain = shadowOf(lock).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        // After queued work has run, the grid must not start another activity, such as the lock
        // screen, right after the PIN was set.
        idle()
        assertEquals(null, shadowOf(main).nextStartedActivity)
        // No documents exist, so the empty state is shown and the grid hidden.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.emptyState).visibility)
        assertEquals(View.GONE, main.findViewById<RecyclerView>(R.id.recyclerView).visibility)
    }
}
