package com.jalnovan.wathaeq

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalnovan.wathaeq.databinding.ItemDocumentBinding

/** Grid of documents: thumbnail, name, category dot and a badge when a back photo exists. */
class DocumentAdapter(
    private val onClick: (DocumentEntry) -> Unit,
    private val onLongClick: (DocumentEntry) -> Unit,
) : ListAdapter<DocumentEntry, DocumentAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: ItemDocumentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemDocumentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = getItem(position)
        val b = holder.binding
        b.thumbnail.setImageBitmap(ImageUtils.decodeThumbnail(entry.file, THUMB_SIZE, THUMB_SIZE))
        b.nameLabel.text = entry.displayName
        b.categoryDot.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(b.root.context, entry.category.accentColor)
        )
        b.backBadge.visibility = if (entry.backFile != null) View.VISIBLE else View.GONE
        b.root.setOnClickListener { onClick(entry) }
        b.root.setOnLongClickListener {
            onLongClick(entry)
            true
        }
    }

    companion object {
        private const val THUMB_SIZE = 256

        private val DIFF = object : DiffUtil.ItemCallback<DocumentEntry>() {
            override fun areItemsTheSame(oldItem: DocumentEntry, newItem: DocumentEntry) =
                oldItem.file == newItem.file

            override fun areContentsTheSame(oldItem: DocumentEntry, newItem: DocumentEntry) =
                oldItem == newItem
        }
    }
}
