/*
 * Tests the document grid in MainActivity: listing, adding by camera and gallery through crop and
 * the details dialog, back photos, category filters, the sorted name index, deletion and the
 * MetadataStore rules. Each test starts from an unlocked grid. Results of the camera, photo picker
 * and crop are fed back with receiveResult on the intents MainActivity started. idleUntil waits
 * for the work MainActivity does off the main thread before the adapter's list is read. Files are
 * written into documentsDir and checked there and through MetadataStore, so both the screen and
 * the stored state are verified.
 */
package com.jalnovan.wathaeq

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.text.Collator
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun grid(main: MainActivity) = main.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * The front files in the list the adapter currently holds, in shown order.
     */
    private fun shownFiles(main: MainActivity) = (grid(main).adapter as DocumentAdapter).currentList.map { it.file }

    /** FAB -> sheet -> one of its two options. */
    private fun chooseSource(main: MainActivity, option: Int, opener: Int = R.id.fabCapture) {
        // The floating button sits on the activity, while any other opener, such as the back
        // preview card, is inside the details dialog; either one opens a bottom sheet in which the
        // option is tapped.
        if (opener == R.id.fabCapture) main.findViewById<View>(opener).performClick()
        else latestAlert().findViewById<View>(opener)!!.performClick()
        (latestDialog() as BottomSheetDialog).findViewById<View>(option)!!.performClick()
    }

    /** Plays the photo picker: returns a JPEG of its own; waits for the details dialog's update. */
    private fun pickFromGallery(main: MainActivity, width: Int, height: Int, ready: () -> Boolean) {
        // The file name includes the width, so a 300-wide front and a 200-wide back picked in one
        // test do not overwrite each other.
        val picker = shadowOf(main).nextStartedActivityForResult
        val picked = writeJpeg(File(app.cacheDir, "picked_$width.jpg"), width, height)
        // RESULT_OK with a file Uri as data, as the picker returns a chosen photo.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The copy runs off the main thread, so the caller's condition is polled rather than
        // checked once.
        idleUntil(ready)
    }

    private fun addFromGallery(main: MainActivity): AlertDialog {
        chooseSource(main, R.id.optionGallery)
        // Ready once the latest dialog is a showing AlertDialog, meaning the details dialog has
        // opened.
        pickFromGallery(main, 300, 200) { latestDialog() is AlertDialog && latestDialog()!!.isShowing }
        return latestAlert()
    }

    /** J7: newest first, back photos not listed, name, category dot and back badge; else empty state. */
    @Test
    fun gridListsDocumentsNewestFirst() {
        // Dates 1_000_000 and 2_000_000 set lastModified and the file names; the later one must be
        // listed first. back = true also writes a back file, which must not appear as an item of
        // its own.
        val old = addDocument("بطاقة", DocumentCategory.HEALTH, modified = 1_000_000)
        val new = addDocument("جواز", DocumentCategory.PERSONAL, modified = 2_000_000, back = true)
        val main = openUnlockedMain()
        assertEquals(listOf(new.file, old.file), shownFiles(main))
        assertEquals(View.GONE, main.findViewById<View>(R.id.emptyState).visibility)

        val first = gridItem(main, 0)
        assertEquals("جواز", first.findViewById<android.widget.TextView>(R.id.nameLabel).text.toString())
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.backBadge).visibility)
        // The category dot is tinted with the personal category's accent color.
        assertEquals(app.getColor(R.color.category_personal_accent),
            first.findViewById<View>(R.id.categoryDot).backgroundTintList!!.defaultColor)
        assertEquals(View.GONE, gridItem(main, 1).findViewById<View>(R.id.backBadge).visibility)
    }

    /** J8: camera -> crop -> details dialog (default name, OTHER, no Cancel) -> Save -> listed. */
    @Test
    fun addByCamera() {
        val main = openUnlockedMain()
        chooseSource(main, R.id.optionCamera)
        val camera = shadowOf(main).nextStartedActivityForResult
        // The camera is asked to write to an EXTRA_OUTPUT Uri from the app's FileProvider
        // authority.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val uri = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.jalnovan.wathaeq.fileprovider", uri.authority)
        // The test writes the photo where the camera would, into documentsDir under the Uri's last
        // path segment.
        val photo = writeJpeg(File(documentsDir, uri.lastPathSegment!!), 400, 300)
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        // After a camera success, MainActivity starts a crop request once its background work
        // ends.
        idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }

        val cropRequest = shadowOf(main).nextStartedActivityForResult
        // The crop screen is built from that request; confirming it must return RESULT_OK, and
        // main is then told the crop succeeded, with null data.
        val crop = Robolectric.buildActivity(CropActivity::class.java, cropRequest.intent).setup().get()
        idle()
        crop.findViewById<View>(R.id.confirmButton).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        shadowOf(main).receiveResult(cropRequest.intent, Activity.RESULT_OK, null)
        idle()

        // The details dialog must offer the default name, have Other checked and hide the negative
        // button.
        val dialog = latestAlert()
        val name = dialog.findViewById<EditText>(R.id.nameInput)!!
        assertEquals(app.getString(R.string.default_document_name), name.text.toString())
        assertTrue(dialog.findViewById<Chip>(R.id.chipOther)!!.isChecked)
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        // A new name and the Family chip are saved with no back photo, giving a null backFile in
        // the stored entry.
        name.setText("شهادة الميلاد")
        dialog.findViewById<Chip>(R.id.chipFamily)!!.performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        idleUntil { shownFiles(main) == listOf(photo) }
        assertEquals(DocumentEntry(photo, null, "شهادة الميلاد", DocumentCategory.FAMILY),
            MetadataStore.getEntry(app, photo))
    }

    /** J8: a cancelled camera or a cancelled crop leaves no file behind, nor does a recreation. */
    @Test
    fun cancelledCaptureLeavesNoFile() {
        // The controller is kept so that the activity can be recreated in the middle of a capture.
        val controller = unlockedMainController()
        var main = controller.get()
        chooseSource(main, R.id.optionCamera)
        var camera = shadowOf(main).nextStartedActivityForResult
        var uri = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The photo exists when the camera reports cancel; afterwards documentsDir must be empty.
        writeJpeg(File(documentsDir, uri.lastPathSegment!!), 40, 30)
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_CANCELED, null)
        assertTrue(documentsDir.list()!!.isEmpty())

        chooseSource(main, R.id.optionCamera)
        camera = shadowOf(main).nextStartedActivityForResult
        uri = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!
        writeJpeg(File(documentsDir, uri.lastPathSegment!!), 40, 30)
        // Camera success followed by a cancelled crop must also leave no file.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(documentsDir.list()!!.isEmpty())

        // Recreated (rotated) while the camera is open: the capture still goes to crop.
        chooseSource(main, R.id.optionCamera)
        camera = shadowOf(main).nextStartedActivityForResult
        uri = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!
        val photo = writeJpeg(File(documentsDir, uri.lastPathSegment!!), 40, 30)
        // The recreated instance must still know the pending photo, since its crop request carries
        // the same absolute path in extra_image_path.
        main = controller.recreate().get()
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(photo.absolutePath, crop.getStringExtra("extra_image_path"))
        shadowOf(main).receiveResult(crop, Activity.RESULT_CANCELED, null)
        assertTrue(documentsDir.list()!!.isEmpty())

        // The same for a back photo: its dialog is gone, so the photo is not left as a document.
        addFromGallery(main)
        chooseSource(main, R.id.optionCamera, opener = R.id.backPreviewCard)
        camera = shadowOf(main).nextStartedActivityForResult
        uri = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!
        val back = writeJpeg(File(documentsDir, uri.lastPathSegment!!), 40, 30)
        main = controller.recreate().get()
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        idle()
        assertFalse(back.exists())
    }

    /** J9: gallery -> copied into documents/ -> details dialog -> Save -> listed. */
    @Test
    fun addFromGalleryCopiesTheImage() {
        val main = openUnlockedMain()
        val dialog = addFromGallery(main)
        // The gallery image is copied into documents as the only file, named with the doc_ prefix.
        val copied = documentsDir.listFiles()!!.single()
        assertTrue(copied.name.startsWith("doc_"))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { shownFiles(main) == listOf(copied) }
        // The picked source file in the cache is still there after saving.
        assertTrue(File(app.cacheDir, "picked_300.jpg").exists())
    }

    /** J11: blank name gives the default; the chosen chip is saved; a back photo is linked or dropped. */
    @Test
    fun detailsDialogNameCategoryAndBackPhoto() {
        val main = openUnlockedMain()
        var dialog = addFromGallery(main)
        val front = documentsDir.listFiles()!!.single()
        // A name of spaces only is saved as the default name, with the Health category.
        dialog.findViewById<EditText>(R.id.nameInput)!!.setText("   ")
        dialog.findViewById<Chip>(R.id.chipHealth)!!.performClick()
        // The remove button stays hidden until a back photo is attached; the 200 by 100 pick makes
        // it visible.
        val remove = dialog.findViewById<View>(R.id.backRemoveButton)!!
        assertEquals(View.GONE, remove.visibility)
        chooseSource(main, R.id.optionGallery, opener = R.id.backPreviewCard)
        pickFromGallery(main, 200, 100) { remove.visibility == View.VISIBLE }
        // The back copy is the documents file that is not the front.
        val droppedBack = documentsDir.listFiles()!!.single { it != front }
        // Removing the back deletes its copy, and the saved entry has a null backFile.
        remove.performClick()
        assertFalse(droppedBack.exists())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(DocumentEntry(front, null, app.getString(R.string.default_document_name), DocumentCategory.HEALTH),
            MetadataStore.getEntry(app, front))

        // A second document keeps its back photo: the file exists, and it is linked to the front
        // but not listed in the grid.
        dialog = addFromGallery(main)
        val second = documentsDir.listFiles()!!.single { it != front }
        chooseSource(main, R.id.optionGallery, opener = R.id.backPreviewCard)
        pickFromGallery(main, 200, 100) { dialog.findViewById<View>(R.id.backRemoveButton)!!.visibility == View.VISIBLE }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val back = MetadataStore.getEntry(app, second).backFile!!
        assertTrue(back.exists())
        idleUntil { shownFiles(main).size == 2 }
        assertFalse(back in shownFiles(main))
    }

    /** J12: each chip shows its category only, All shows all, an empty category the empty state. */
    @Test
    fun categoryChipsFilterTheGrid() {
        // Health is the older document and Education the newer, so the All order is school then
        // health.
        val health = addDocument("تحليل", DocumentCategory.HEALTH, modified = 1_000_000)
        val school = addDocument("شهادة", DocumentCategory.EDUCATION, modified = 2_000_000)
        val main = openUnlockedMain()
        val chip = { id: Int -> main.findViewById<Chip>(id) }

        // A category chip unchecks All; Family has no documents, so the empty state shows and the
        // grid is hidden.
        chip(R.id.chipFilterHealth).performClick()
        idleUntil { shownFiles(main) == listOf(health.file) }
        assertFalse(chip(R.id.chipFilterAll).isChecked)
        chip(R.id.chipFilterFamily).performClick()
        idleUntil { shownFiles(main).isEmpty() }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.emptyState).visibility)
        assertEquals(View.GONE, grid(main).visibility)
        // All lists both documents newest first and unchecks Family.
        chip(R.id.chipFilterAll).performClick()
        idleUntil { shownFiles(main) == listOf(school.file, health.file) }
        assertEquals(View.GONE, main.findViewById<View>(R.id.emptyState).visibility)
        assertFalse(chip(R.id.chipFilterFamily).isChecked)
    }

    /** J13: the index lists names in Arabic collation order and opens the chosen one; none gives a toast. */
    @Test
    fun documentIndexSortsInArabicOrder() {
        // With no documents, the Other chip only shows a toast with the empty-state title.
        var main = openUnlockedMain()
        main.findViewById<View>(R.id.chipFilterOther).performClick()
        assertEquals(app.getString(R.string.empty_state_title), latestToast())

        val names = listOf("آمنة", "ابتسام", "أحمد")
        // Dates differ by i, so each document gets its own file name.
        names.forEachIndexed { i, n -> addDocument(n, DocumentCategory.OTHER, modified = 1_000_000L + i) }
        main = openUnlockedMain()
        main.findViewById<View>(R.id.chipFilterOther).performClick()
        val list = latestAlert().listView
        val shown = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        val expected = names.sortedWith(Collator.getInstance(Locale("ar")))
        // Proves that Arabic collation orders these names differently from plain string order, so
        // the next check can tell the two apart.
        assertNotEquals(names.sorted(), expected)
        assertEquals(expected, shown)

        // Row 0 must open the viewer, whose extra_path leads to the entry whose name comes first
        // in collation order.
        list.performItemClick(null, 0, 0)
        val viewer = shadowOf(main).nextStartedActivity
        assertEquals(DocumentViewerActivity::class.java.name, viewer.component!!.className)
        assertEquals(expected[0], MetadataStore.getEntry(app, File(viewer.getStringExtra("extra_path")!!)).displayName)
    }

    /** J18: a long press asks, and confirming removes front, back and metadata. */
    @Test
    fun longPressDeletesDocument() {
        val doc = addDocument("جواز", DocumentCategory.PERSONAL, modified = 1_000_000, back = true)
        val main = openUnlockedMain()
        gridItem(main, 0).performLongClick()
        val confirm = latestAlert()
        // The negative button keeps the document.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(doc.file.exists())

        gridItem(main, 0).performLongClick()
        // The positive button deletes the front and the back, removes the metadata, and shows the
        // deleted toast.
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(doc.file.exists())
        assertFalse(doc.backFile!!.exists())
        assertTrue(MetadataStore.allBackFileNames(app).isEmpty())
        // With no entry left, getEntry falls back to the file name as display name.
        assertEquals(doc.file.name, MetadataStore.getEntry(app, doc.file).displayName)
        assertEquals(app.getString(R.string.document_deleted), latestToast())
        idleUntil { shownFiles(main).isEmpty() }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.emptyState).visibility)
    }

    /** MetadataStore's rules, which the grid and the dialogs rest on. */
    @Test
    fun metadataStoreRules() {
        val front = File(documentsDir, "doc_1.jpg")
        // A blank name is stored as the file name, here doc_1.jpg, with no back file.
        MetadataStore.setEntry(app, front, " ", DocumentCategory.HEALTH)
        assertEquals(DocumentEntry(front, null, "doc_1.jpg", DocumentCategory.HEALTH), MetadataStore.getEntry(app, front))

        MetadataStore.setBackFileName(app, front, "doc_1_back.jpg")
        // Setting name and category after a back link keeps the link.
        MetadataStore.setEntry(app, front, "هوية", DocumentCategory.PRIVATE)
        assertEquals(File(documentsDir, "doc_1_back.jpg"), MetadataStore.getEntry(app, front).backFile)
        MetadataStore.setBackFileName(app, File(documentsDir, "doc_2.jpg"), "back_2.jpg")
        // allBackFileNames collects the back names of every entry.
        assertEquals(setOf("doc_1_back.jpg", "back_2.jpg"), MetadataStore.allBackFileNames(app))
        // A null back name clears only the link and keeps the display name.
        MetadataStore.setBackFileName(app, front, null)
        assertNull(MetadataStore.getEntry(app, front).backFile)
        assertEquals("هوية", MetadataStore.getEntry(app, front).displayName)

        // Removing doc_2's entry drops its back name; doc_1's was already cleared, so the set is
        // empty.
        MetadataStore.removeEntry(app, File(documentsDir, "doc_2.jpg"))
        assertTrue(MetadataStore.allBackFileNames(app).isEmpty())

        val meta = File(app.filesDir, "documents_meta.json")
        // An unknown category name in the JSON file is read as OTHER.
        meta.writeText(meta.readText().replace("PRIVATE", "UNKNOWN"))
        assertEquals(DocumentCategory.OTHER, MetadataStore.getEntry(app, front).category)
        // An unparsable file gives the default entry (file name, no back, OTHER) rather than an
        // exception.
        meta.writeText("{not json")
        assertEquals(DocumentEntry(front, null, "doc_1.jpg", DocumentCategory.OTHER), MetadataStore.getEntry(app, front))
    }
}
