package com.jalnovan.wathaeq

/** Document categories, stored by [name]; each carries the colour of its dot in the grid. */
enum class DocumentCategory(val accentColor: Int) {
    PERSONAL(R.color.category_personal_accent),
    HEALTH(R.color.category_health_accent),
    FAMILY(R.color.category_family_accent),
    EDUCATION(R.color.category_education_accent),
    PRIVATE(R.color.category_private_accent),
    OTHER(R.color.category_other_accent);

    companion object {
        /** The category stored under [key]; null, blank and unknown keys give OTHER. */
        fun fromKey(key: String?): DocumentCategory = entries.firstOrNull { it.name == key } ?: OTHER
    }
}
