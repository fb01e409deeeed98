package app.model.role

/**
 * A rank the rater can hold towards a colleague, as offered in a list: the id RoleMapper reads
 * back and the text shown.
 */
data class RoleModel(val id: String, val name: String)
