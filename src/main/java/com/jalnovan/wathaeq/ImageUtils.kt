package com.jalnovan.wathaeq

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File

/** Decoding, saving and normalizing the JPEG files kept in the documents folder. */
object ImageUtils {

    /** Longer side, in pixels, that a normalized photo is capped at. */
    private const val MAX_SIDE = 2048
    private const val JPEG_QUALITY = 90

    /** Null when the file is missing or is not an image. */
    fun decodeFull(file: File): Bitmap? =
        if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null

    fun saveJpeg(bitmap: Bitmap, file: File) {
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
    }

    /**
     * Turns a photo upright by its EXIF orientation and caps its longer side at [MAX_SIDE],
     * saving it over the same file. A file that cannot be decoded is left as it is.
     */
    fun normalizeCapturedImage(file: File) {
        val (width, height) = decodeSize(file) ?: return
        val degrees = try {
            when (ExifInterface(file.absolutePath).getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
        } catch (e: Exception) {
            0f
        }
        if (degrees == 0f && maxOf(width, height) <= MAX_SIDE) return

        val longer = maxOf(width, height)
        val options = BitmapFactory.Options().apply {
            inSampleSize = sampleSize(longer, longer, MAX_SIDE, MAX_SIDE)
        }
        val source = BitmapFactory.decodeFile(file.absolutePath, options) ?: return
        val scale = minOf(1f, MAX_SIDE.toFloat() / maxOf(source.width, source.height))
        val matrix = Matrix().apply {
            postScale(scale, scale)
            postRotate(degrees)
        }
        val result = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        saveJpeg(result, file)
        if (result != source) result.recycle()
        source.recycle()
    }

    /** Decodes [file] with a sample size that keeps it at least [width] x [height] where it can. */
    fun decodeThumbnail(file: File, width: Int, height: Int): Bitmap? {
        val (w, h) = decodeSize(file) ?: return null
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize(w, h, width, height) }
        return BitmapFactory.decodeFile(file.absolutePath, options)
    }

    private fun decodeSize(file: File): Pair<Int, Int>? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        return if (options.outWidth > 0 && options.outHeight > 0) {
            options.outWidth to options.outHeight
        } else {
            null
        }
    }

    /** The largest power of two that keeps both sides at or above the requested size. */
    private fun sampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
        var sample = 1
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) sample *= 2
        return sample
    }
}
