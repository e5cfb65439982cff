package com.jalnovan.wathaeq

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import java.io.File
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class CropActivityTest {

    /** As on a device, bytes that are no image decode to null. */
    @Before
    fun rejectInvalidImages() = ShadowBitmapFactory.setAllowInvalidImageData(false)

    private fun openCrop(file: File): CropActivity {
        val intent = Intent(app, CropActivity::class.java).putExtra(CropActivity.EXTRA_IMAGE_PATH, file.absolutePath)
        return Robolectric.buildActivity(CropActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun drag(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val t = SystemClock.uptimeMillis()
        listOf(
            MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0),
            MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0),
            MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0),
        ).forEach { view.dispatchTouchEvent(it) }
    }

    private fun size(file: File) = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        .also { BitmapFactory.decodeFile(file.path, it) }.let { it.outWidth to it.outHeight }

    /** J10: edges, corners and the whole frame are dragged within the image; confirm saves that region. */
    @Test
    fun dragAndConfirmSavesTheSelectedRegion() {
        val photo = writeJpeg(File(documentsDir, "doc_1.jpg"), 800, 600)
        val crop = openCrop(photo)
        val overlay = crop.findViewById<CropOverlayView>(R.id.cropOverlay)
        val image = overlay.getImageRect()!!
        var r = overlay.getCropRectInImageView()!!
        assertEquals(image.width() * 0.84f, r.width(), 0.5f)

        drag(overlay, r.left, r.centerY(), r.left + 30, r.centerY())
        assertEquals(r.left + 30, overlay.getCropRectInImageView()!!.left, 0.5f)
        r = overlay.getCropRectInImageView()!!
        drag(overlay, r.right, r.bottom, image.right + 500, image.bottom + 500)
        r = overlay.getCropRectInImageView()!!
        assertEquals(image.right, r.right, 0.5f)
        assertEquals(image.bottom, r.bottom, 0.5f)
        drag(overlay, r.centerX(), r.centerY(), r.centerX() - 1000, r.centerY())
        val moved = overlay.getCropRectInImageView()!!
        assertEquals(image.left, moved.left, 0.5f)
        assertEquals(r.width(), moved.width(), 0.5f)
        drag(overlay, moved.right, moved.centerY(), image.left - 100, moved.centerY())
        r = overlay.getCropRectInImageView()!!
        assertEquals(48f * app.resources.displayMetrics.density, r.width(), 0.5f)

        crop.findViewById<View>(R.id.confirmButton).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        assertTrue(crop.isFinishing)
        val (w, h) = size(photo)
        assertEquals((r.width() / image.width() * 800).roundToInt().toFloat(), w.toFloat(), 1f)
        assertEquals((r.height() / image.height() * 600).roundToInt().toFloat(), h.toFloat(), 1f)
    }

    /** J10: the back arrow cancels; a file that is no image ends the screen cancelled. */
    @Test
    fun backArrowAndUnreadableFileCancel() {
        val photo = writeJpeg(File(documentsDir, "doc_1.jpg"), 800, 600)
        val crop = openCrop(photo)
        crop.clickToolbarBack()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).resultCode)
        assertTrue(crop.isFinishing)
        assertEquals(800 to 600, size(photo))

        val broken = File(documentsDir, "doc_2.jpg").apply { writeText("not an image") }
        val failed = openCrop(broken)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).resultCode)
        assertTrue(failed.isFinishing)
    }

    /** ImageUtils: EXIF rotation, the size cap, thumbnails, and files that are no image. */
    @Test
    fun imageUtilsNormalizesAndDecodes() {
        val rotated = writeJpeg(File(documentsDir, "rotated.jpg"), 400, 200)
        ExifInterface(rotated.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }
        ImageUtils.normalizeCapturedImage(rotated)
        assertEquals(200 to 400, size(rotated))

        val large = writeJpeg(File(documentsDir, "large.jpg"), 4096, 1024)
        ImageUtils.normalizeCapturedImage(large)
        assertEquals(2048 to 512, size(large))
        val thumb = ImageUtils.decodeThumbnail(large, 256, 128)!!
        assertEquals(512 to 128, thumb.width to thumb.height)

        val text = File(documentsDir, "note.jpg").apply { writeText("not an image") }
        val before = text.readBytes()
        ImageUtils.normalizeCapturedImage(text)
        assertArrayEquals(before, text.readBytes())
        assertNull(ImageUtils.decodeFull(text))
        assertNull(ImageUtils.decodeFull(File(documentsDir, "missing.jpg")))
        assertNull(ImageUtils.decodeThumbnail(text, 64, 64))
    }
}
