package com.jalnovan.wathaeq

import android.content.Intent
import android.graphics.Matrix
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DocumentViewerActivityTest {

    /** Opens the viewer as a user does: a tap on the first grid item. */
    private fun openFromGrid(): DocumentViewerActivity {
        val main = openUnlockedMain()
        gridItem(main, 0).performClick()
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(DocumentViewerActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun imageSize(viewer: DocumentViewerActivity) =
        viewer.findViewById<ZoomableImageView>(R.id.fullImage).drawable.let { it.intrinsicWidth to it.intrinsicHeight }

    private fun scale(image: ZoomableImageView) = FloatArray(9).also { image.imageMatrix.getValues(it) }[Matrix.MSCALE_X]

    private fun doubleTap(view: View) {
        val t = SystemClock.uptimeMillis()
        listOf(0L to MotionEvent.ACTION_DOWN, 20L to MotionEvent.ACTION_UP, 100L to MotionEvent.ACTION_DOWN, 120L to MotionEvent.ACTION_UP)
            .forEach { (dt, action) ->
                val down = if (dt < 100) t else t + 100
                view.dispatchTouchEvent(MotionEvent.obtain(down, t + dt, action, 100f, 100f, 0))
            }
    }

    /** J15: the front shows, the toggle switches to the back, double taps zoom in and fit again. */
    @Test
    fun viewerShowsBothSidesAndZooms() {
        addDocument("جواز", DocumentCategory.PERSONAL, modified = 1_000_000, back = true)
        val viewer = openFromGrid()
        assertEquals("جواز", viewer.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title.toString())
        assertEquals(400 to 300, imageSize(viewer))
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.sideToggleGroup).visibility)
        viewer.findViewById<View>(R.id.btnSideBack).performClick()
        assertEquals(300 to 400, imageSize(viewer))
        viewer.findViewById<View>(R.id.btnSideFront).performClick()
        assertEquals(400 to 300, imageSize(viewer))

        val image = viewer.findViewById<ZoomableImageView>(R.id.fullImage)
        val fitted = scale(image)
        doubleTap(image)
        assertEquals(fitted * 2.5f, scale(image), 0.01f)
        doubleTap(image)
        assertEquals(fitted, scale(image), 0.01f)

        viewer.clickToolbarBack()
        assertTrue(viewer.isFinishing)
    }

    /** J15: without a back photo there is no side toggle. */
    @Test
    fun noToggleWithoutBackPhoto() {
        addDocument("شهادة", DocumentCategory.EDUCATION, modified = 1_000_000)
        assertEquals(View.GONE, openFromGrid().findViewById<View>(R.id.sideToggleGroup).visibility)
    }

    /** J16: share offers the side on screen through the FileProvider, readable by the receiver. */
    @Test
    fun shareSendsTheShownSide() {
        val doc = addDocument("جواز", DocumentCategory.PERSONAL, modified = 1_000_000, back = true)
        val viewer = openFromGrid()
        viewer.findViewById<View>(R.id.btnSideBack).performClick()
        shadowOf(viewer).clickMenuItem(R.id.action_share)
        val chooser = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.jalnovan.wathaeq.fileprovider", uri.authority)
        assertEquals(doc.backFile!!.name, uri.lastPathSegment)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    /** J17: edit saves name and category, keeps the back link, and the grid shows the new name. */
    @Test
    fun editRenamesAndRecategorizes() {
        val doc = addDocument("جواز", DocumentCategory.PERSONAL, modified = 1_000_000, back = true)
        val viewer = openFromGrid()
        shadowOf(viewer).clickMenuItem(R.id.action_edit)
        var dialog = latestAlert()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.backPreviewCard)!!.visibility)
        assertEquals("جواز", dialog.findViewById<EditText>(R.id.nameInput)!!.text.toString())
        assertTrue(dialog.findViewById<Chip>(R.id.chipPersonal)!!.isChecked)
        dialog.findViewById<EditText>(R.id.nameInput)!!.setText("جواز السفر")
        dialog.findViewById<Chip>(R.id.chipPrivate)!!.performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(DocumentEntry(doc.file, doc.backFile, "جواز السفر", DocumentCategory.PRIVATE),
            MetadataStore.getEntry(app, doc.file))
        assertEquals("جواز السفر", viewer.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title.toString())
        assertEquals(app.getString(R.string.document_updated), latestToast())

        val main = openUnlockedMain()
        assertEquals("جواز السفر", (main.findViewById<RecyclerView>(R.id.recyclerView).adapter as DocumentAdapter).currentList[0].displayName)

        shadowOf(viewer).clickMenuItem(R.id.action_edit)
        dialog = latestAlert()
        dialog.findViewById<EditText>(R.id.nameInput)!!.setText("")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(app.getString(R.string.default_document_name), MetadataStore.getEntry(app, doc.file).displayName)
    }

    /** J18: delete from the viewer removes both photos and the metadata, then closes the viewer. */
    @Test
    fun deleteFromViewer() {
        val doc = addDocument("جواز", DocumentCategory.PERSONAL, modified = 1_000_000, back = true)
        val viewer = openFromGrid()
        shadowOf(viewer).clickMenuItem(R.id.action_delete)
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(doc.file.exists())
        assertFalse(doc.backFile!!.exists())
        assertNotEquals("جواز", MetadataStore.getEntry(app, doc.file).displayName)
        assertTrue(MetadataStore.allBackFileNames(app).isEmpty())
        assertEquals(app.getString(R.string.document_deleted), latestToast())
        assertTrue(viewer.isFinishing)
    }
}
