/*
 * Runs a four-digit PIN keypad screen that can unlock the app, set a first PIN, or change an
 * existing one after checking the current PIN. Launch extras and whether PinManager already has a
 * PIN choose the starting stage in onCreate. Each key tap goes through onDigit into the shared
 * input buffer; when four digits are in, handleComplete acts according to the current stage and
 * may move to the next one. The title texts and the dots are redrawn from the stage and the
 * buffer, and wrong entries get a toast, a shake and a vibration.
 */
package com.jalnovan.wathaeq

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.view.WindowManager
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.jalnovan.wathaeq.databinding.ActivityLockBinding

/**
 * PIN setup, PIN change (with current-PIN verification), and unlock screen.
 *
 * Intent extras:
 *  - [EXTRA_MODE] = [MODE_CHANGE] → verify current PIN, then set new one.
 *  - [EXTRA_FROM_INTRO] = true    → after success, go to MainActivity.
 */
class LockActivity : AppCompatActivity() {

    /**
     * Unlock and verify loop on themselves after a wrong PIN. Verify moves on to entering a new
     * PIN, and that moves on to confirming it. A failed confirmation drops back to entering a new
     * PIN.
     */
    private enum class Stage { VERIFY_CURRENT, ENTER_NEW, CONFIRM_NEW, UNLOCK }

    private lateinit var binding: ActivityLockBinding

    /**
     * Starts as UNLOCK but is always replaced in onCreate before any key can be pressed.
     */
    private var stage = Stage.UNLOCK
    /**
     * Holds the first entry of the new PIN between ENTER_NEW and CONFIRM_NEW. It is compared
     * against the second entry and cleared when they differ.
     */
    private var newPinBuffer = ""
    private var isChangeFlow = false
    private var isFromIntro = false

    /**
     * Digits typed in the current stage, never longer than PIN_LENGTH.
     */
    private val input = StringBuilder()

    /**
     * Lazy because binding is only assigned in onCreate. The first read happens in updateStageUi,
     * after inflation.
     */
    private val dots: List<ImageView> by lazy {
        listOf(binding.dot1, binding.dot2, binding.dot3, binding.dot4)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Block screenshots / screen recording while on the lock screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        binding = ActivityLockBinding.inflate(layoutInflater)
        setContentView(binding.root)

        isChangeFlow = intent.getStringExtra(EXTRA_MODE) == MODE_CHANGE
        isFromIntro = intent.getBooleanExtra(EXTRA_FROM_INTRO, false)

        // The change flow is checked first. Without it, a missing stored PIN leads to first-time
        // setup, and anything else leads to a normal unlock.
        stage = when {
            isChangeFlow -> Stage.VERIFY_CURRENT
            !PinManager.hasPin(this) -> Stage.ENTER_NEW
            else -> Stage.UNLOCK
        }

        setupKeypad()
        setupBackPress()
        updateStageUi()
    }

    private fun setupKeypad() {
        listOf(
            binding.key1 to "1", binding.key2 to "2", binding.key3 to "3",
            binding.key4 to "4", binding.key5 to "5", binding.key6 to "6",
            binding.key7 to "7", binding.key8 to "8", binding.key9 to "9",
            binding.key0 to "0",
        ).forEach { (view, digit) ->
            view.setOnClickListener { onDigit(digit) }
        }
        binding.keyBackspace.setOnClickListener { onBackspace() }
        // Outside the change flow this tap does nothing, and updateStageUi also hides the key.
        binding.keyCancel.setOnClickListener {
            if (isChangeFlow) finish()
        }
    }

    /** Back finishes the change flow; otherwise it only moves the task to the background. */
    private fun setupBackPress() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isChangeFlow) finish() else moveTaskToBack(true)
            }
        })
    }

    private fun onDigit(digit: String) {
        // Taps after the fourth digit are ignored. This includes taps during the 150 ms wait
        // before handleComplete clears the buffer, so the buffer cannot grow past four.
        if (input.length >= PIN_LENGTH) return
        input.append(digit)
        updateDots()
        if (input.length == PIN_LENGTH) {
            // Short delay after the 4th dot fills before processing.
            binding.root.postDelayed({ handleComplete() }, 150)
        }
    }

    private fun onBackspace() {
        if (input.isNotEmpty()) {
            input.deleteCharAt(input.length - 1)
            updateDots()
        }
    }

    /**
     * Reads the whole buffer as the candidate PIN. Each branch either clears the buffer itself or
     * reaches it through onWrongPin, or it finishes the activity.
     */
    private fun handleComplete() {
        val pin = input.toString()

        when (stage) {
            Stage.UNLOCK -> {
                if (PinManager.verifyPin(this, pin)) {
                    onUnlockSuccess()
                } else {
                    onWrongPin(getString(R.string.lock_error_wrong_pin))
                }
            }

            Stage.VERIFY_CURRENT -> {
                if (PinManager.verifyPin(this, pin)) {
                    clearInput()
                    stage = Stage.ENTER_NEW
                    updateStageUi()
                } else {
                    onWrongPin(getString(R.string.lock_error_wrong_pin))
                }
            }

            Stage.ENTER_NEW -> {
                // No strength rules — any 4-digit PIN (including 0000) is valid.
                newPinBuffer = pin
                clearInput()
                stage = Stage.CONFIRM_NEW
                updateStageUi()
            }

            Stage.CONFIRM_NEW -> {
                // Only an exact match with the first entry is saved, for example 1234 then 1234.
                // Entering 1234 then 1243 goes to the restart branch.
                if (pin == newPinBuffer) {
                    PinManager.setPin(this, pin)
                    if (isChangeFlow) {
                        // Changing from within the app — done, return to previous screen.
                        Toast.makeText(this, R.string.lock_pin_changed, Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        onUnlockSuccess()
                    }
                } else {
                    // Restart from scratch.
                    newPinBuffer = ""
                    clearInput()
                    stage = Stage.ENTER_NEW
                    updateStageUi()
                    Toast.makeText(this, R.string.lock_error_mismatch, Toast.LENGTH_SHORT).show()
                    shakeDots()
                    vibrate()
                }
            }
        }
    }

    /**
     * The app is marked unlocked before any navigation. When the screen came from the intro,
     * MainActivity is started before this activity finishes, so the user lands there instead of
     * the previous screen.
     */
    private fun onUnlockSuccess() {
        AppLock.markUnlocked()
        if (isFromIntro) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    /**
     * The stage does not change, so the user simply retries the same step with an empty buffer.
     */
    private fun onWrongPin(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        shakeDots()
        vibrate()
        clearInput()
    }

    private fun clearInput() {
        input.clear()
        updateDots()
    }

    private fun updateDots() {
        // Each dot reflects one buffer position. With two digits typed, dots 1 and 2 show the
        // filled drawable and dots 3 and 4 show the empty one.
        dots.forEachIndexed { index, view ->
            view.setImageResource(
                if (index < input.length) R.drawable.dot_filled else R.drawable.dot_empty
            )
        }
    }

    private fun updateStageUi() {
        when (stage) {
            Stage.UNLOCK -> {
                binding.titleText.text = getString(R.string.lock_title_unlock)
                binding.subtitleText.text = getString(R.string.lock_subtitle_unlock)
            }
            Stage.VERIFY_CURRENT -> {
                binding.titleText.text = getString(R.string.lock_title_verify_current)
                binding.subtitleText.text = getString(R.string.lock_subtitle_verify_current)
            }
            Stage.ENTER_NEW -> {
                if (isChangeFlow) {
                    binding.titleText.text = getString(R.string.lock_title_new_pin)
                    binding.subtitleText.text = getString(R.string.lock_subtitle_new_pin)
                } else {
                    binding.titleText.text = getString(R.string.lock_title_setup)
                    binding.subtitleText.text = getString(R.string.lock_subtitle_setup)
                }
            }
            Stage.CONFIRM_NEW -> {
                binding.titleText.text = getString(R.string.lock_title_confirm)
                binding.subtitleText.text = getString(R.string.lock_subtitle_confirm)
            }
        }
        // Cancel is only available while changing the PIN from inside the app.
        binding.keyCancel.visibility = if (isChangeFlow) View.VISIBLE else View.INVISIBLE
        updateDots()
    }

    /** Horizontal shake used to indicate a wrong PIN. */
    private fun shakeDots() {
        // Shifts the dot row up to 20 pixels sideways. CycleInterpolator(4f) repeats the motion
        // four times within 400 ms, so each back-and-forth takes about 100 ms.
        val anim = TranslateAnimation(0f, 20f, 0f, 0f).apply {
            duration = 400
            interpolator = CycleInterpolator(4f)
        }
        binding.dotsContainer.startAnimation(anim)
    }

    private fun vibrate() {
        // From Android 12 (API 31) the vibrator comes from VibratorManager. Older versions use the
        // deprecated VIBRATOR_SERVICE lookup.
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            getSystemService(VIBRATOR_SERVICE) as Vibrator
        }
        // From API 26 a 150 ms one-shot effect at default strength is used. Older versions call
        // the deprecated duration-only overload with the same length.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(150)
        }
    }

    companion object {
        /**
         * Controls when handleComplete fires and must match the four dot views listed in dots.
         */
        private const val PIN_LENGTH = 4

        const val EXTRA_MODE = "extra_mode"
        const val EXTRA_FROM_INTRO = "extra_from_intro"
        const val MODE_CHANGE = "change"
    }
}
