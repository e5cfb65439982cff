package com.jalnovan.wathaeq

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.jalnovan.wathaeq.databinding.ActivityIntroBinding

/** Launcher screen: a short introduction; Enter goes on to the PIN screen. */
class IntroActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        val binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.enterButton.setOnClickListener {
            startActivity(Intent(this, LockActivity::class.java)
                .putExtra(LockActivity.EXTRA_FROM_INTRO, true))
            finish()
        }
    }
}
