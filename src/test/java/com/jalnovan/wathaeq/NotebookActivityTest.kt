/*
 * Tests the notebook reached from the Public filter chip: text typed and saved with the Save menu
 * item must appear in a new NotebookActivity built from the same intent.
 */
package com.jalnovan.wathaeq

import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotebookActivityTest {

    /** J14: the notebook opens empty, saves what is typed, and shows it again next time. */
    @Test
    fun notesAreSavedAndShownAgain() {
        val main = openUnlockedMain()
        // The Public chip starts NotebookActivity instead of filtering.
        main.findViewById<View>(R.id.chipFilterPublic).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(NotebookActivity::class.java.name, intent.component!!.className)

        val first = Robolectric.buildActivity(NotebookActivity::class.java, intent).setup()
        val input = first.get().findViewById<EditText>(R.id.notebookInput)
        assertEquals("", input.text.toString())
        // The text holds a line break, which must survive saving and loading.
        input.setText("رقم الجواز\nموعد التجديد")
        shadowOf(first.get()).clickMenuItem(R.id.action_save)
        assertEquals(app.getString(R.string.notebook_saved), latestToast())
        // The toolbar's back arrow finishes the screen; the first instance is destroyed before the
        // second is built, so its text comes from storage.
        first.get().clickToolbarBack()
        assertTrue(first.get().isFinishing)
        first.pause().stop().destroy()

        val again = Robolectric.buildActivity(NotebookActivity::class.java, intent).setup().get()
        assertEquals("رقم الجواز\nموعد التجديد", again.text(R.id.notebookInput))
    }
}
