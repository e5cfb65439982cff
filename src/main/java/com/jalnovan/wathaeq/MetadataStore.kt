package com.jalnovan.wathaeq

import android.content.Context
import org.json.JSONObject
import java.io.File

/**
 * Stores [DocumentEntry] meta-data (custom names, categories, back-photo links)
 * in a single JSON file inside the app's private filesDir, keyed by the front
 * file's name.
 */
object MetadataStore {

    private const val FILE_NAME = "documents_meta.json"
    private const val KEY_NAME = "name"
    private const val KEY_CATEGORY = "category"
    private const val KEY_BACK = "back"

    private fun metaFile(context: Context): File = File(context.filesDir, FILE_NAME)

    /**
     * A missing or unparsable file reads as an empty object. The next write then replaces the
     * file, dropping the old contents.
     */
    @Synchronized
    private fun readJson(context: Context): JSONObject {
        val f = metaFile(context)
        if (!f.exists()) return JSONObject()
        return try {
            JSONObject(f.readText())
        } catch (e: Exception) {
            JSONObject()
        }
    }

    @Synchronized
    private fun writeJson(context: Context, json: JSONObject) {
        // The whole file is rewritten on every change. Callers read, modify and write under the
        // same lock.
        metaFile(context).writeText(json.toString())
    }

    /** Returns the display entry for [file], falling back to filename for missing fields. */
    @Synchronized
    fun getEntry(context: Context, file: File): DocumentEntry {
        val json = readJson(context)
        val obj = json.optJSONObject(file.name)

        // optString yields "" for an absent key, so a blank name falls back to the file name.
        val displayName = obj?.optString(KEY_NAME)?.takeIf { it.isNotBlank() } ?: file.name
        val category = DocumentCategory.fromKey(obj?.optString(KEY_CATEGORY))
        // The back photo is resolved in the same directory as the front file.
        val backFile = obj?.optString(KEY_BACK)?.takeIf { it.isNotBlank() }
            ?.let { File(file.parentFile, it) }

        return DocumentEntry(file, backFile, displayName, category)
    }

    @Synchronized
    fun setEntry(context: Context, file: File, displayName: String, category: DocumentCategory) {
        val json = readJson(context)
        val obj = json.optJSONObject(file.name)
        // The entry is rebuilt from scratch, so only the back link is carried over. Any other keys
        // are dropped.
        val existingBack = obj?.optString(KEY_BACK)?.takeIf { it.isNotBlank() }

        val newObj = JSONObject().apply {
            put(KEY_NAME, displayName)
            put(KEY_CATEGORY, category.name)
            if (existingBack != null) put(KEY_BACK, existingBack)
        }
        json.put(file.name, newObj)
        writeJson(context, json)
    }

    /** Links a back-photo file name to its front-photo entry, or removes the link when null. */
    @Synchronized
    fun setBackFileName(context: Context, file: File, backFileName: String?) {
        val json = readJson(context)
        // Creates the entry if absent. getEntry then falls back to defaults for name and category.
        val obj = json.optJSONObject(file.name) ?: JSONObject()
        if (backFileName != null) obj.put(KEY_BACK, backFileName) else obj.remove(KEY_BACK)
        json.put(file.name, obj)
        writeJson(context, json)
    }

    /** Drops all metadata for [file]. */
    @Synchronized
    fun removeEntry(context: Context, file: File) {
        val json = readJson(context)
        // Only metadata is removed; the files themselves are untouched.
        json.remove(file.name)
        writeJson(context, json)
    }

    /** Set of back-file names that are referenced by a front entry. */
    @Synchronized
    fun allBackFileNames(context: Context): Set<String> {
        val json = readJson(context)
        val out = mutableSetOf<String>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val obj = json.optJSONObject(keys.next()) ?: continue
            obj.optString(KEY_BACK).takeIf { it.isNotBlank() }?.let { out.add(it) }
        }
        return out
    }
}
