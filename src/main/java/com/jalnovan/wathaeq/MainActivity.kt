package com.jalnovan.wathaeq

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.jalnovan.wathaeq.databinding.ActivityMainBinding
import java.io.File
import java.text.Collator
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Main screen. Shows a grid of captured documents and a floating
 * capture button. Each document is stored as a JPEG plus a category +
 * name entry in [MetadataStore]; the list is reloaded from disk on start.
 *
 * Notes on camera callbacks:
 * - The capture URI points straight into `filesDir/documents/` via
 *   FileProvider.
 * - If the capture or the crop is cancelled, the new file is deleted so
 *   the documents folder is not littered with unnamed JPEGs.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var adapter: DocumentAdapter
    private lateinit var documentsDir: File

    /**
     * A single thread runs imports and normalizations one at a time, in the order they were
     * submitted.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** All documents currently on disk, unfiltered. */
    private var allDocuments: List<DocumentEntry> = emptyList()
    /** null means "All". */
    private var activeCategory: DocumentCategory? = null

    private var pendingCaptureFile: File? = null

    /** The details dialog while it is open; the grid waits for its Save before it reloads. */
    private var detailsDialog: AlertDialog? = null

    /** Callback handed to [launchCrop]; invoked once the crop screen
     *  finishes, with `true` if it returned RESULT_OK. */
    private var pendingCropCallback: ((Boolean) -> Unit)? = null

    private val takePicture = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        val pending = pendingCaptureFile
        // The pending file is read and cleared before it is used, so a later result can never pick
        // up a file left over from an earlier capture.
        pendingCaptureFile = null
        if (success && pending != null) {
            processNewFile(pending)
        } else {
            pending?.delete()
        }
    }

    private val pickImage = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) importImage(uri)
    }

    private val cropImage = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val callback = pendingCropCallback
        // The callback is cleared before it is invoked, so it fires at most once and a callback
        // that starts another crop can register a fresh one without it being wiped afterwards.
        pendingCropCallback = null
        callback?.invoke(result.resultCode == RESULT_OK)
    }

    /** Receives the back-side image once it has been captured or imported. */
    private var onBackImageReady: ((File) -> Unit)? = null
    private var pendingBackCaptureFile: File? = null

    private val takePictureBack = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        val pending = pendingBackCaptureFile
        pendingBackCaptureFile = null
        val cb = onBackImageReady
        // The back callback is dropped whatever the outcome, so a later result cannot reach a
        // dialog session that has already moved on.
        onBackImageReady = null
        if (success && pending != null && cb != null) {
            processBackFile(pending, cb)
        } else {
            pending?.delete()
        }
    }

    private val pickImageBack = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        val cb = onBackImageReady
        // A null uri means the picker was backed out of; the dialog then keeps whatever back image
        // it already shows.
        onBackImageReady = null
        if (uri != null && cb != null) importBackImage(uri, cb)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Block screenshots, screen recording and previews in the recents list.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        enableEdgeToEdge()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        documentsDir = File(filesDir, "documents").apply { mkdirs() }
        // A camera result can reach a screen recreated (e.g. rotated) while the camera was open.
        pendingCaptureFile = savedInstanceState?.getString("pending_capture")?.let(::File)
        pendingBackCaptureFile = savedInstanceState?.getString("pending_back_capture")?.let(::File)

        setSupportActionBar(binding.toolbar)

        adapter = DocumentAdapter(
            { entry -> openViewer(entry) },
            { entry -> confirmDelete(entry, ::refreshList) }
        )
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = adapter

        binding.fabCapture.setOnClickListener { showAddDocumentSheet() }

        setupCategoryFilter()

        applyInsets()
    }

    private fun setupCategoryFilter() {
        val chipToCategory = mapOf(
            binding.chipFilterAll     to null,
            binding.chipFilterPersonal to DocumentCategory.PERSONAL,
            binding.chipFilterHealth  to DocumentCategory.HEALTH,
            binding.chipFilterFamily  to DocumentCategory.FAMILY,
            binding.chipFilterEducation to DocumentCategory.EDUCATION,
            binding.chipFilterPrivate to DocumentCategory.PRIVATE,
        )
        chipToCategory.keys.forEach { chip ->
            chip.setOnClickListener {
                // The checked state is set by hand so exactly one category chip stays selected.
                chipToCategory.keys.forEach { it.isChecked = (it == chip) }
                // A null category means All.
                activeCategory = chipToCategory[chip]
                applyFilterAndSubmit()
            }
        }
        // These two chips open other screens and leave the active filter and chip selection
        // unchanged.
        binding.chipFilterPublic.setOnClickListener { openNotebook() }
        binding.chipFilterOther.setOnClickListener { showDocumentIndex() }
    }

    private fun openNotebook() {
        startActivity(Intent(this, NotebookActivity::class.java))
    }

    private fun showDocumentIndex() {
        // With no documents, a toast is shown instead of an empty index dialog.
        if (allDocuments.isEmpty()) {
            Toast.makeText(this, R.string.empty_state_title, Toast.LENGTH_SHORT).show()
            return
        }
        // An Arabic collator sorts names in Arabic alphabetical order rather than by raw character
        // code.
        val collator = Collator.getInstance(Locale("ar"))
        val sorted = allDocuments.sortedWith(compareBy(collator) { it.displayName })
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.index_title)
            .setItems(sorted.map { it.displayName }.toTypedArray()) { _, index -> openViewer(sorted[index]) }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    private fun applyInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBar) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = bars.top)
            insets
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val extra = resources.getDimensionPixelSize(R.dimen.grid_bottom_padding)
            // The extra padding keeps the last grid row scrollable above both the navigation bar
            // and the floating button.
            view.updatePadding(bottom = bars.bottom + extra)
            insets
        }

        val fabBase = resources.getDimensionPixelSize(R.dimen.fab_margin)
        ViewCompat.setOnApplyWindowInsetsListener(binding.fabCapture) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val lp = view.layoutParams as CoordinatorLayout.LayoutParams
            // The margin is rebuilt from the fixed base on every inset pass, so repeated
            // dispatches never add up.
            lp.bottomMargin = bars.bottom + fabBase
            view.layoutParams = lp
            insets
        }
    }

    override fun onStart() {
        super.onStart()
        // While the app is locked, send the user to the lock screen instead
        // of showing documents.
        if (!AppLock.isUnlocked) {
            // This check runs every time the screen becomes visible, including on return from the
            // lock screen. The list is reloaded only once unlocked.
            startActivity(Intent(this, LockActivity::class.java))
        } else if (detailsDialog?.isShowing != true) {
            // A back image added in the open details dialog is linked only on Save, which
            // reloads the list itself; reloading before would list it as a document.
            refreshList()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("pending_capture", pendingCaptureFile?.absolutePath)
        outState.putString("pending_back_capture", pendingBackCaptureFile?.absolutePath)
    }

    override fun onDestroy() {
        super.onDestroy()
        executor.shutdown()
    }

    private fun refreshList() {
        val backs = MetadataStore.allBackFileNames(this)
        // Back-side images share this folder and are left out by name, so they never appear as
        // separate grid items. listFiles returns null if the folder cannot be read, which gives an
        // empty list. Newest files come first.
        val files = documentsDir.listFiles { f -> f.isFile && f.name !in backs }
            ?.sortedByDescending { it.lastModified() }
            ?: emptyList()
        allDocuments = files.map { MetadataStore.getEntry(this, it) }
        applyFilterAndSubmit()
    }

    private fun applyFilterAndSubmit() {
        // With no active category, the full list is shown unfiltered.
        val filtered = activeCategory?.let { cat ->
            allDocuments.filter { it.category == cat }
        } ?: allDocuments
        adapter.submitList(filtered)
        val isEmpty = filtered.isEmpty()
        binding.emptyState.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    /**
     * Entry point for the FAB: shows the shared source-picker bottom sheet,
     * then routes to the camera or system photo picker depending on the
     * user's choice.
     */
    private fun showAddDocumentSheet() {
        showImageSourceSheet(
            titleRes = R.string.add_sheet_title,
            onCamera = ::startCapture,
            onGallery = { pickImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
        )
    }

    private fun showImageSourceSheet(
        titleRes: Int,
        onCamera: () -> Unit,
        onGallery: () -> Unit,
    ) {
        val sheet = BottomSheetDialog(this)
        val content = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_add, null)
        content.findViewById<TextView>(R.id.sheetTitle).setText(titleRes)
        sheet.setContentView(content)

        content.findViewById<View>(R.id.optionCamera).setOnClickListener {
            sheet.dismiss()
            onCamera()
        }
        content.findViewById<View>(R.id.optionGallery).setOnClickListener {
            sheet.dismiss()
            onGallery()
        }

        sheet.show()
    }

    private fun startCapture() {
        val target = File(documentsDir, "doc_${System.currentTimeMillis()}.jpg")
        // The authority must match a FileProvider declared for this package, and the target must
        // sit under one of its configured paths, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", target)
        // This is set before launch so the result callback can find the file. It is reset when no
        // camera app exists, because no result will arrive.
        pendingCaptureFile = target
        try {
            takePicture.launch(uri)
        } catch (e: ActivityNotFoundException) {
            pendingCaptureFile = null
            Toast.makeText(this, R.string.camera_error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Copy a gallery URI into our private documents folder, then bring it
     * through the same normalize + metadata-dialog path as camera captures.
     * Runs the IO on the background executor.
     */
    private fun importImage(uri: Uri) {
        val target = File(documentsDir, "doc_${System.currentTimeMillis()}.jpg")
        executor.execute {
            try {
                contentResolver.openInputStream(uri)?.use { input ->
                    target.outputStream().use { out -> input.copyTo(out) }
                }
                ImageUtils.normalizeCapturedImage(target)
                // The details dialog must be shown on the UI thread.
                runOnUiThread { onNewFileReady(target) }
            } catch (e: Exception) {
                target.delete()
                runOnUiThread {
                    Toast.makeText(this, R.string.import_error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /** After the camera writes the file: normalize it on a background thread,
     *  then hand off to [launchCrop]; only when the user confirms do we show
     *  the metadata dialog. Cancelling the crop deletes the file so we don't
     *  leave orphaned unnamed JPEGs in the documents folder. */
    private fun processNewFile(file: File) {
        // Normalizing a full-size image is kept off the main thread. The crop screen opens only
        // after it has finished.
        executor.execute {
            ImageUtils.normalizeCapturedImage(file)
            runOnUiThread {
                launchCrop(file) { confirmed ->
                    if (confirmed) onNewFileReady(file) else file.delete()
                }
            }
        }
    }

    /** Starts [CropActivity] on [file] and invokes [onDone] with the
     *  confirmation flag when it finishes. */
    private fun launchCrop(file: File, onDone: (Boolean) -> Unit) {
        // Only one crop callback is held at a time. Launching a second crop before the first
        // returns replaces the first callback.
        pendingCropCallback = onDone
        cropImage.launch(Intent(this, CropActivity::class.java)
            .putExtra(CropActivity.EXTRA_IMAGE_PATH, file.absolutePath))
    }

    /** Fires once the crop screen has confirmed. Shows the metadata dialog
     *  with the default name and gives the user the option to attach a
     *  back image. */
    private fun onNewFileReady(file: File) {
        // With cancelable false there is no Cancel button and back-press does nothing, so a new
        // document leaves this dialog only through Save.
        showDocumentDetailsDialog(
            frontFile = file,
            initialName = getString(R.string.default_document_name),
            initialCategory = DocumentCategory.OTHER,
            initialBackFile = null,
            cancelable = false,
            onSave = { name, category, backFile ->
                MetadataStore.setEntry(this, file, name, category)
                MetadataStore.setBackFileName(this, file, backFile?.name)
                refreshList()
            },
            onDiscardedBackFile = { it.delete() },
        )
    }

    /**
     * The back file is named after the front file, so "doc_100.jpg" gives "doc_100_back_200.jpg".
     */
    private fun startBackCapture(frontFile: File, onReady: (File) -> Unit) {
        // Back-side files are named after the front file.
        val target = File(documentsDir, "${frontFile.nameWithoutExtension}_back_${System.currentTimeMillis()}.jpg")
        // Both pending fields are set before launch and cleared again if no camera app can take
        // the request.
        pendingBackCaptureFile = target
        onBackImageReady = onReady
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", target)
        try {
            takePictureBack.launch(uri)
        } catch (e: ActivityNotFoundException) {
            pendingBackCaptureFile = null
            onBackImageReady = null
            Toast.makeText(this, R.string.camera_error, Toast.LENGTH_SHORT).show()
        }
    }

    private fun startBackImport(onReady: (File) -> Unit) {
        onBackImageReady = onReady
        pickImageBack.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    private fun processBackFile(file: File, onReady: (File) -> Unit) {
        executor.execute {
            ImageUtils.normalizeCapturedImage(file)
            runOnUiThread {
                launchCrop(file) { confirmed ->
                    if (confirmed) onReady(file) else file.delete()
                }
            }
        }
    }

    private fun importBackImage(uri: Uri, onReady: (File) -> Unit) {
        // Imported back files are not named after the front file. They are linked to it only
        // through MetadataStore.setBackFileName.
        val target = File(documentsDir, "back_${System.currentTimeMillis()}.jpg")
        executor.execute {
            try {
                contentResolver.openInputStream(uri)?.use { input ->
                    target.outputStream().use { out -> input.copyTo(out) }
                }
                ImageUtils.normalizeCapturedImage(target)
                runOnUiThread { onReady(target) }
            } catch (e: Exception) {
                target.delete()
                runOnUiThread {
                    Toast.makeText(this, R.string.import_error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Dialog for naming and categorising a document and attaching an
     * optional back image. The back image is committed only through
     * [onSave]; a back file added during the dialog that is not saved is
     * handed to [onDiscardedBackFile] on dismiss.
     */
    private fun showDocumentDetailsDialog(
        frontFile: File,
        initialName: String,
        initialCategory: DocumentCategory,
        initialBackFile: File?,
        cancelable: Boolean,
        onSave: (name: String, category: DocumentCategory, backFile: File?) -> Unit,
        onDiscardedBackFile: (File) -> Unit,
    ) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_document_details, null)
        val nameInput = view.findViewById<TextInputEditText>(R.id.nameInput)
        nameInput.setText(initialName)
        // Puts the cursor at the end of the prefilled name.
        nameInput.setSelection(nameInput.text?.length ?: 0)

        val chipMap = mapOf(
            DocumentCategory.PERSONAL  to view.findViewById<Chip>(R.id.chipPersonal),
            DocumentCategory.HEALTH    to view.findViewById<Chip>(R.id.chipHealth),
            DocumentCategory.FAMILY    to view.findViewById<Chip>(R.id.chipFamily),
            DocumentCategory.EDUCATION to view.findViewById<Chip>(R.id.chipEducation),
            DocumentCategory.PRIVATE   to view.findViewById<Chip>(R.id.chipPrivate),
            DocumentCategory.OTHER     to view.findViewById<Chip>(R.id.chipOther),
        )
        // A category with no chip in the map leaves every chip unchecked. Save then falls back to
        // OTHER.
        chipMap[initialCategory]?.isChecked = true

        // Back-side state — [currentBackFile] may differ from [initialBackFile]
        // if the user captured or removed a back image during this dialog
        // session. Committed only on Save.
        val backPreviewImage = view.findViewById<ImageView>(R.id.backPreviewImage)
        val backPreviewCard = view.findViewById<View>(R.id.backPreviewCard)
        val backRemoveButton = view.findViewById<ImageView>(R.id.backRemoveButton)
        val backHintText = view.findViewById<TextView>(R.id.backHintText)
        var currentBackFile: File? = initialBackFile
        var committed = false

        fun renderBackState() {
            // The exists check means a back file deleted from disk falls back to the placeholder.
            if (currentBackFile != null && currentBackFile!!.exists()) {
                backPreviewImage.scaleType = ImageView.ScaleType.CENTER_CROP
                backPreviewImage.setPadding(0, 0, 0, 0)
                backPreviewImage.setImageBitmap(
                    ImageUtils.decodeThumbnail(currentBackFile!!, 128, 128)
                )
                backRemoveButton.visibility = View.VISIBLE
                backHintText.text = getString(R.string.side_back)
            } else {
                backPreviewImage.setImageResource(R.drawable.ic_camera)
                backPreviewImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                // Converts 16dp to pixels, so a density of 2.0 gives 32 px.
                val pad = (16 * resources.displayMetrics.density).toInt()
                backPreviewImage.setPadding(pad, pad, pad, pad)
                backRemoveButton.visibility = View.GONE
                backHintText.text = getString(R.string.add_back_prompt_message)
            }
        }
        renderBackState()

        backPreviewCard.setOnClickListener {
            showImageSourceSheet(
                titleRes = R.string.add_back_prompt_title,
                onCamera = {
                    startBackCapture(frontFile) { newBack ->
                        // Replacing a back image deletes the previous one,
                        // unless it is the initial back file.
                        currentBackFile?.takeIf { it != initialBackFile }?.delete()
                        currentBackFile = newBack
                        renderBackState()
                    }
                },
                onGallery = {
                    startBackImport { newBack ->
                        currentBackFile?.takeIf { it != initialBackFile }?.delete()
                        currentBackFile = newBack
                        renderBackState()
                    }
                },
            )
        }
        backRemoveButton.setOnClickListener {
            // Removing the image deletes it only if it was added in this session. Whether the
            // initial back file is dropped is decided only when Save is pressed.
            currentBackFile?.takeIf { it != initialBackFile }?.delete()
            currentBackFile = null
            renderBackState()
        }

        val builder = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.dialog_details_title)
            .setView(view)
            .setCancelable(cancelable)
            .setPositiveButton(R.string.dialog_save, null)
        if (cancelable) {
            builder.setNegativeButton(R.string.dialog_cancel, null)
        }
        val dialog = builder.create()
        detailsDialog = dialog

        // If the dialog closes without saving, a back file added in this
        // session is discarded.
        dialog.setOnDismissListener {
            if (!committed) {
                // Only a back file added during this session is discarded. The initial back file
                // stays on disk whether or not Save is pressed.
                currentBackFile?.takeIf { it != initialBackFile }?.let(onDiscardedBackFile)
            }
        }
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // A blank or whitespace-only name falls back to the default name.
                val name = nameInput.text?.toString()?.trim().orEmpty()
                    .takeIf { it.isNotEmpty() } ?: getString(R.string.default_document_name)
                // The first checked chip in map order wins. If none is checked, the category is
                // OTHER.
                val category = chipMap.entries.firstOrNull { it.value.isChecked }?.key
                    ?: DocumentCategory.OTHER
                // This flag has to be set before dismiss(), because the dismiss listener runs
                // during dismiss() and would otherwise discard the back file that is being saved.
                committed = true
                onSave(name, category, currentBackFile)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun openViewer(entry: DocumentEntry) {
        startActivity(Intent(this, DocumentViewerActivity::class.java).apply {
            putExtra(DocumentViewerActivity.EXTRA_PATH, entry.file.absolutePath)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_lock_now -> {
            // Locking first makes onStart send the user back to the lock screen on return.
            AppLock.lock()
            startActivity(Intent(this, LockActivity::class.java))
            true
        }
        R.id.action_change_pin -> {
            startActivity(Intent(this, LockActivity::class.java).putExtra(
                LockActivity.EXTRA_MODE, LockActivity.MODE_CHANGE))
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}

/** Asks before deleting [entry]; on yes, deletes it and runs [onDeleted] (grid and viewer). */
internal fun AppCompatActivity.confirmDelete(entry: DocumentEntry, onDeleted: () -> Unit) {
    MaterialAlertDialogBuilder(this)
        .setTitle(R.string.delete_confirm_title)
        .setMessage(R.string.delete_confirm_message)
        .setPositiveButton(R.string.delete_confirm_positive) { _, _ ->
            entry.file.delete()
            // The back image and the metadata entry are removed together with the front file.
            entry.backFile?.delete()
            MetadataStore.removeEntry(this, entry.file)
            onDeleted()
            Toast.makeText(this, R.string.document_deleted, Toast.LENGTH_SHORT).show()
        }
        .setNegativeButton(R.string.delete_confirm_negative, null)
        .show()
}
