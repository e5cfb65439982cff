package com.jalnovan.wathaeq

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.jalnovan.wathaeq.databinding.ActivityNotebookBinding
import java.io.File

/** A private notebook: one text kept in a file in filesDir, saved from the menu. */
class NotebookActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNotebookBinding

    private val notesFile: File get() = File(filesDir, NOTES_FILE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        binding = ActivityNotebookBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }

        if (notesFile.exists()) binding.notebookInput.setText(notesFile.readText())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_notebook, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_save -> {
            notesFile.writeText(binding.notebookInput.text.toString())
            Toast.makeText(this, R.string.notebook_saved, Toast.LENGTH_SHORT).show()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {
        private const val NOTES_FILE = "notebook.txt"
    }
}
