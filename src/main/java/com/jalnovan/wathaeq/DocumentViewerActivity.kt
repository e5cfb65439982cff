package com.jalnovan.wathaeq

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalnovan.wathaeq.databinding.ActivityDocumentViewerBinding
import com.jalnovan.wathaeq.databinding.DialogDocumentDetailsBinding
import java.io.File

/**
 * Full-screen view of one document, with a front/back toggle when it has a back photo, and
 * share, edit and delete in the menu. Opened with [EXTRA_PATH], the front file's path.
 */
class DocumentViewerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDocumentViewerBinding
    private lateinit var entry: DocumentEntry
    private var showingBack = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        binding = ActivityDocumentViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }

        val path = intent.getStringExtra(EXTRA_PATH)
        if (path == null) {
            finish()
            return
        }
        entry = MetadataStore.getEntry(this, File(path))
        binding.toolbar.title = entry.displayName

        binding.sideToggleGroup.visibility = if (entry.backFile != null) View.VISIBLE else View.GONE
        binding.sideToggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) showSide(checkedId == R.id.btnSideBack)
        }
        showSide(back = false)
    }

    /** The file of the side on screen. */
    private fun shownFile(): File = entry.backFile?.takeIf { showingBack } ?: entry.file

    private fun showSide(back: Boolean) {
        showingBack = back
        binding.fullImage.setImageBitmap(ImageUtils.decodeFull(shownFile()))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_viewer, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_share -> {
            share()
            true
        }
        R.id.action_edit -> {
            showEditDialog()
            true
        }
        R.id.action_delete -> {
            confirmDelete(entry) { finish() }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun share() {
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", shownFile())
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(send, getString(R.string.share_title)))
    }

    /** Edits name and category only; the back photo is managed when the document is added. */
    private fun showEditDialog() {
        val dialogBinding = DialogDocumentDetailsBinding.inflate(layoutInflater)
        dialogBinding.backPreviewCard.visibility = View.GONE
        dialogBinding.nameInput.setText(entry.displayName)
        val chips = DocumentCategory.entries.zip(listOf(
            dialogBinding.chipPersonal, dialogBinding.chipHealth, dialogBinding.chipFamily,
            dialogBinding.chipEducation, dialogBinding.chipPrivate, dialogBinding.chipOther,
        ))
        chips.first { it.first == entry.category }.second.isChecked = true

        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.dialog_details_title)
            .setView(dialogBinding.root)
            .setPositiveButton(R.string.dialog_save) { _, _ ->
                val name = dialogBinding.nameInput.text?.toString()?.trim().orEmpty()
                    .ifEmpty { getString(R.string.default_document_name) }
                val category = chips.firstOrNull { it.second.isChecked }?.first
                    ?: DocumentCategory.OTHER
                MetadataStore.setEntry(this, entry.file, name, category)
                entry = MetadataStore.getEntry(this, entry.file)
                binding.toolbar.title = entry.displayName
                Toast.makeText(this, R.string.document_updated, Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    companion object {
        const val EXTRA_PATH = "extra_path"
    }
}
