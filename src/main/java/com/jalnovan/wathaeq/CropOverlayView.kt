/*
 * Keeps two rectangles in view coordinates, the image bounds and the crop box, and turns drags
 * into crop box edits that stay inside the image and no smaller than 48dp per side. setImageRect
 * must be called first; until then drawing is skipped and touches fall through to default
 * handling. Each gesture picks one handle on ACTION_DOWN from the touch position, and each later
 * move applies the delta since the previous event to that handle. The owner reads results through
 * getters that return copies, or null for an empty rectangle.
 */
package com.jalnovan.wathaeq

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * طبقة تراكبية لاقتصاص الصور.
 * يرسم إطارًا أبيض فوق الصورة مع خطوط شبكة (rule-of-thirds) ومقابض عند الزوايا.
 * يدعم سحب الأطراف والوسط لضبط مساحة الاقتصاص.
 */
class CropOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** مستطيل الصورة الفعلي المرسوم داخل الـ ImageView. */
    private var imageRect = RectF()

    /** مستطيل الاقتصاص الحالي في إحداثيات الـ View. */
    private var cropRect = RectF()

    /**
     * The sizes below are dp scaled to pixels: the minimum crop side, the touch tolerance around
     * edges, and the arm length of each corner mark.
     */
    private val density = resources.displayMetrics.density
    private val minCropSize = 48f * density
    private val touchSlop = 24f * density
    private val handleLength = 16f * density

    private val dimPaint = Paint().apply {
        color = Color.parseColor("#99000000")
    }

    private val borderPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f * density
    }

    private val gridPaint = Paint().apply {
        color = Color.parseColor("#66FFFFFF")
        style = Paint.Style.STROKE
        strokeWidth = 1f * density
    }

    private val handlePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4f * density
        strokeCap = Paint.Cap.ROUND
    }

    /** الأطراف القابلة للسحب. */
    private enum class Handle {
        LEFT, TOP, RIGHT, BOTTOM,
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, MOVE,
    }

    /**
     * The handle is chosen on ACTION_DOWN and is null when the touch missed the box. lastTouchX
     * and lastTouchY hold the previous event position so moves are applied as deltas.
     */
    private var activeHandle: Handle? = null
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    /** يُستدعى بعد رسم الصورة لتعيين مستطيل الاقتصاص الأولي. */
    fun setImageRect(rect: RectF) {
        // Copies the rect so later changes by the caller don't move the overlay. The crop box
        // starts inset 8% on each side; a 1000x600 image rect gives a box from (80,48) to
        // (920,552) relative to its origin.
        imageRect = RectF(rect)
        val marginX = imageRect.width() * 0.08f
        val marginY = imageRect.height() * 0.08f
        cropRect = RectF(
            imageRect.left + marginX,
            imageRect.top + marginY,
            imageRect.right - marginX,
            imageRect.bottom - marginY,
        )
        invalidate()
    }

    /**
     * Returns a copy, or null until setImageRect has supplied a positive size; confirmCrop treats
     * null as cancel.
     */
    fun getImageRect(): RectF? {
        if (imageRect.width() <= 0 || imageRect.height() <= 0) return null
        return RectF(imageRect)
    }

    /** يعيد مستطيل الاقتصاص بالنسبة لإحداثيات الـ ImageView. */
    fun getCropRectInImageView(): RectF? {
        if (cropRect.width() <= 0 || cropRect.height() <= 0) return null
        return RectF(cropRect)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn before setImageRect.
        if (imageRect.isEmpty) return

        // تعتيم ما هو خارج الاقتصاص
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, dimPaint)
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, dimPaint)
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint)
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, dimPaint)

        canvas.drawRect(cropRect, borderPaint)

        // خطوط الشبكة (rule of thirds)
        val thirdW = cropRect.width() / 3f
        val thirdH = cropRect.height() / 3f
        for (i in 1..2) {
            canvas.drawLine(
                cropRect.left + i * thirdW, cropRect.top,
                cropRect.left + i * thirdW, cropRect.bottom,
                gridPaint,
            )
            canvas.drawLine(
                cropRect.left, cropRect.top + i * thirdH,
                cropRect.right, cropRect.top + i * thirdH,
                gridPaint,
            )
        }

        // أطراف زاوية (على شكل حرف L)
        drawCorner(canvas, cropRect.left, cropRect.top, 1, 1)
        drawCorner(canvas, cropRect.right, cropRect.top, -1, 1)
        drawCorner(canvas, cropRect.left, cropRect.bottom, 1, -1)
        drawCorner(canvas, cropRect.right, cropRect.bottom, -1, -1)
    }

    /**
     * dx and dy are +1 or -1 and point each arm of the L inward from the corner along the crop
     * edges.
     */
    private fun drawCorner(canvas: Canvas, cx: Float, cy: Float, dx: Int, dy: Int) {
        canvas.drawLine(cx, cy, cx + handleLength * dx, cy, handlePaint)
        canvas.drawLine(cx, cy, cx, cy + handleLength * dy, handlePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (imageRect.isEmpty) return super.onTouchEvent(event)
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activeHandle = detectHandle(event.x, event.y)
                lastTouchX = event.x
                lastTouchY = event.y
                // Returning false when no handle was hit means the rest of that gesture is not
                // delivered to this view.
                activeHandle != null
            }
            MotionEvent.ACTION_MOVE -> {
                // Deltas are taken from the previous event, not the down point, so each move adds
                // only its own displacement.
                val handle = activeHandle ?: return false
                val dx = event.x - lastTouchX
                val dy = event.y - lastTouchY
                lastTouchX = event.x
                lastTouchY = event.y
                applyDrag(handle, dx, dy)
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activeHandle = null
                true
            }
            else -> super.onTouchEvent(event)
        }
    }

    /**
     * Corners take priority over edges, and edges over the interior. A touch within touchSlop
     * (24dp) of both the left and top edges returns TOP_LEFT, even slightly outside the box. Edge
     * handles need the other coordinate inside the box. Any other point inside the box is MOVE,
     * and points outside that are away from every edge give null.
     */
    private fun detectHandle(x: Float, y: Float): Handle? {
        val nearLeft = abs(x - cropRect.left) < touchSlop
        val nearRight = abs(x - cropRect.right) < touchSlop
        val nearTop = abs(y - cropRect.top) < touchSlop
        val nearBottom = abs(y - cropRect.bottom) < touchSlop
        val insideX = x in cropRect.left..cropRect.right
        val insideY = y in cropRect.top..cropRect.bottom

        return when {
            nearLeft && nearTop -> Handle.TOP_LEFT
            nearRight && nearTop -> Handle.TOP_RIGHT
            nearLeft && nearBottom -> Handle.BOTTOM_LEFT
            nearRight && nearBottom -> Handle.BOTTOM_RIGHT
            nearLeft && insideY -> Handle.LEFT
            nearRight && insideY -> Handle.RIGHT
            nearTop && insideX -> Handle.TOP
            nearBottom && insideX -> Handle.BOTTOM
            insideX && insideY -> Handle.MOVE
            else -> null
        }
    }

    private fun applyDrag(handle: Handle, dx: Float, dy: Float) {
        // Edits a copy and assigns it at the end, so the box is replaced in one step.
        val r = RectF(cropRect)
        when (handle) {
            Handle.MOVE -> {
                // The whole box shifts, then is pushed back inside the image on each axis without
                // changing size; a left edge 10 units past imageRect.left is shifted right by 10.
                r.offset(dx, dy)
                if (r.left < imageRect.left) r.offset(imageRect.left - r.left, 0f)
                if (r.right > imageRect.right) r.offset(imageRect.right - r.right, 0f)
                if (r.top < imageRect.top) r.offset(0f, imageRect.top - r.top)
                if (r.bottom > imageRect.bottom) r.offset(0f, imageRect.bottom - r.bottom)
            }
            // Each edge drag clamps that edge between the image bound and the opposite edge offset
            // by minCropSize. The box can't leave the image or shrink below 48dp on that axis, and
            // corner handles apply the same rule per axis.
            Handle.LEFT -> r.left = clamp(r.left + dx, imageRect.left, r.right - minCropSize)
            Handle.RIGHT -> r.right = clamp(r.right + dx, r.left + minCropSize, imageRect.right)
            Handle.TOP -> r.top = clamp(r.top + dy, imageRect.top, r.bottom - minCropSize)
            Handle.BOTTOM -> r.bottom = clamp(r.bottom + dy, r.top + minCropSize, imageRect.bottom)
            Handle.TOP_LEFT -> {
                r.left = clamp(r.left + dx, imageRect.left, r.right - minCropSize)
                r.top = clamp(r.top + dy, imageRect.top, r.bottom - minCropSize)
            }
            Handle.TOP_RIGHT -> {
                r.right = clamp(r.right + dx, r.left + minCropSize, imageRect.right)
                r.top = clamp(r.top + dy, imageRect.top, r.bottom - minCropSize)
            }
            Handle.BOTTOM_LEFT -> {
                r.left = clamp(r.left + dx, imageRect.left, r.right - minCropSize)
                r.bottom = clamp(r.bottom + dy, r.top + minCropSize, imageRect.bottom)
            }
            Handle.BOTTOM_RIGHT -> {
                r.right = clamp(r.right + dx, r.left + minCropSize, imageRect.right)
                r.bottom = clamp(r.bottom + dy, r.top + minCropSize, imageRect.bottom)
            }
        }
        cropRect = r
        invalidate()
    }

    private fun clamp(value: Float, lo: Float, hi: Float): Float {
        // Ordering the bounds keeps coerceIn from throwing on an inverted range. That happens when
        // the image is narrower than minCropSize, so r.right - minCropSize falls below
        // imageRect.left; the value then stays between the two bounds.
        val low = minOf(lo, hi)
        val high = maxOf(lo, hi)
        return value.coerceIn(low, high)
    }
}
