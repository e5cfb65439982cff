/*
 * Shows an image file for cropping and writes the chosen region back over the same file as JPEG.
 * The path arrives in the EXTRA_IMAGE_PATH extra. Once the image view has laid out, the on-screen
 * image bounds are handed to the crop overlay. On confirm, the overlay's view-space crop rectangle
 * is scaled into bitmap pixels. RESULT_OK is set only after a successful save; a missing path, an
 * undecodable file, an unset overlay or a failing crop or save all give RESULT_CANCELED.
 */
package com.jalnovan.wathaeq

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.jalnovan.wathaeq.databinding.ActivityCropBinding
import java.io.File

class CropActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCropBinding
    /**
     * Held only so onDestroy can recycle the decoded bitmap.
     */
    private var sourceBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // منع إظهار المحتوى في الأحدث الأخيرة (Recents)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        binding = ActivityCropBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyInsets()

        val file = intent.getStringExtra(EXTRA_IMAGE_PATH)?.let { File(it) }
        val bitmap = file?.let { ImageUtils.decodeFull(it) }

        // A null path or decode result ends the screen as cancelled before any listener is set, so
        // confirmCrop never runs without both a file and a bitmap.
        if (file == null || bitmap == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        sourceBitmap = bitmap
        binding.cropImageView.setImageBitmap(bitmap)

        // تعيين مستطيل الاقتصاص بعد أن تُرسم الصورة
        binding.cropImageView.post {
            // Posting defers this until after layout, so the view's size and imageMatrix reflect
            // the laid-out view rather than an empty one.
            val rect = computeDisplayedImageRect(binding.cropImageView)
            binding.cropOverlay.setImageRect(rect)
        }

        binding.toolbar.setNavigationOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        binding.confirmButton.setOnClickListener {
            confirmCrop(file, bitmap)
        }
    }

    private fun applyInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(top = bars.top)
            insets
        }
        // The bottom margin is the system bar inset plus 16dp converted to pixels; for example,
        // density 3 and a 48px bar give 48 + 48 = 96px. The cast requires the button to sit in a
        // ConstraintLayout.
        ViewCompat.setOnApplyWindowInsetsListener(binding.confirmButton) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val lp = v.layoutParams as ConstraintLayout.LayoutParams
            val extra = (16 * resources.displayMetrics.density).toInt()
            lp.bottomMargin = bars.bottom + extra
            v.layoutParams = lp
            insets
        }
    }

    /** يحسب المستطيل المرسوم فعليًا للصورة داخل الـ ImageView */
    private fun computeDisplayedImageRect(imageView: ImageView): RectF {
        // Without a drawable the whole view bounds are used. Otherwise the drawable's intrinsic
        // size is mapped through the view's image matrix, giving where the bitmap actually sits; a
        // 1000x500 bitmap under a matrix scaling by 0.5 maps to 500x250 plus any translation.
        val drawable = imageView.drawable ?: return RectF(
            0f, 0f, imageView.width.toFloat(), imageView.height.toFloat()
        )
        val imageRect = RectF(
            0f, 0f,
            drawable.intrinsicWidth.toFloat(),
            drawable.intrinsicHeight.toFloat()
        )
        imageView.imageMatrix.mapRect(imageRect)
        return imageRect
    }

    private fun confirmCrop(file: File, bitmap: Bitmap) {
        val cropRect = binding.cropOverlay.getCropRectInImageView()
        val imageRect = binding.cropOverlay.getImageRect()
        if (cropRect == null || imageRect == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        // تحويل إحداثيات الـ View إلى إحداثيات البكسل الأصلي
        val scaleX = bitmap.width / imageRect.width()
        val scaleY = bitmap.height / imageRect.height()

        // Clamping keeps left and top inside the bitmap and right and bottom at least one pixel
        // past them, so width and height are at least 1 and stay within bounds. Example:
        // cropRect.left 250, imageRect.left 50 and scaleX 4 give cropX 800.
        val cropX = ((cropRect.left - imageRect.left) * scaleX).toInt()
            .coerceIn(0, bitmap.width - 1)
        val cropY = ((cropRect.top - imageRect.top) * scaleY).toInt()
            .coerceIn(0, bitmap.height - 1)
        val cropRight = ((cropRect.right - imageRect.left) * scaleX).toInt()
            .coerceIn(cropX + 1, bitmap.width)
        val cropBottom = ((cropRect.bottom - imageRect.top) * scaleY).toInt()
            .coerceIn(cropY + 1, bitmap.height)

        val width = cropRight - cropX
        val height = cropBottom - cropY

        // Any exception from cropping or saving becomes RESULT_CANCELED, and finish runs either
        // way.
        try {
            val cropped = Bitmap.createBitmap(bitmap, cropX, cropY, width, height)
            ImageUtils.saveJpeg(cropped, file)
            // createBitmap can return the source itself when the region covers all of it, so only
            // a distinct copy is recycled here; the source is left for onDestroy.
            if (cropped != bitmap) cropped.recycle()
            setResult(Activity.RESULT_OK)
        } catch (e: Exception) {
            setResult(Activity.RESULT_CANCELED)
        } finally {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sourceBitmap?.recycle()
        sourceBitmap = null
    }

    companion object {
        const val EXTRA_IMAGE_PATH = "extra_image_path"
    }
}
