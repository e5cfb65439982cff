package com.jalnovan.wathaeq

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Shared steps of the screen tests. */
val app: WathaeqApp get() = RuntimeEnvironment.getApplication() as WathaeqApp

val documentsDir: File get() = File(app.filesDir, "documents").apply { mkdirs() }

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [done] holds, for work that MainActivity hands to its executor. */
fun idleUntil(done: () -> Boolean) {
    repeat(200) {
        idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not reached")
}

/** Writes a real JPEG of the given size, as a camera or the photo picker would. */
fun writeJpeg(file: File, width: Int, height: Int): File {
    file.parentFile?.mkdirs()
    ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file)
    return file
}

/** Taps the PIN keys of [activity] for each digit of [pin], then lets the 150 ms delay pass. */
fun typePin(activity: Activity, pin: String) {
    val ids = listOf(R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
        R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9)
    pin.forEach { activity.findViewById<View>(ids[it - '0']).performClick() }
    idle()
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
}

fun latestToast(): String? = ShadowToast.getTextOfLatestToast()

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** Sets a PIN, unlocks, and opens the document grid as the app does after the lock screen. */
fun openUnlockedMain(): MainActivity = unlockedMainController().get()

fun unlockedMainController(): ActivityController<MainActivity> {
    clearFileProviderCache()
    PinManager.setPin(app, "1234")
    AppLock.markUnlocked()
    return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
}

/** A saved document as the details dialog leaves it: a front JPEG, its metadata, maybe a back. */
fun addDocument(
    name: String, category: DocumentCategory, modified: Long, back: Boolean = false,
): DocumentEntry {
    val front = writeJpeg(File(documentsDir, "doc_$modified.jpg"), 400, 300)
    front.setLastModified(modified)
    MetadataStore.setEntry(app, front, name, category)
    if (back) {
        val backFile = writeJpeg(File(documentsDir, "doc_${modified}_back_1.jpg"), 300, 400)
        MetadataStore.setBackFileName(app, front, backFile.name)
    }
    return MetadataStore.getEntry(app, front)
}

fun latestDialog(): android.app.Dialog? = org.robolectric.shadows.ShadowDialog.getLatestDialog()

fun latestAlert(): androidx.appcompat.app.AlertDialog = latestDialog() as androidx.appcompat.app.AlertDialog

/**
 * FileProvider keeps its parsed paths in a static map, while Robolectric gives every test a new
 * files folder: the map is emptied so that each test's folder is the one shared.
 */
fun clearFileProviderCache() {
    androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
        .apply { isAccessible = true }
        .let { (it.get(null) as MutableMap<*, *>).clear() }
}

/** Taps the toolbar's back arrow. */
fun Activity.clickToolbarBack() {
    val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
    (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
        .first { it is android.widget.ImageButton }.performClick()
}

/** The grid's item view at [position], after a layout pass so that its view holder exists. */
fun gridItem(main: MainActivity, position: Int): View {
    val grid = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
    grid.measure(1080, 1920)
    grid.layout(0, 0, 1080, 1920)
    return grid.findViewHolderForAdapterPosition(position)!!.itemView
}
