package com.jalnovan.wathaeq

import java.io.File

/** One document in the grid: the front photo, its optional back photo and its metadata. */
data class DocumentEntry(
    val file: File,
    val backFile: File?,
    val displayName: String,
    val category: DocumentCategory,
)
