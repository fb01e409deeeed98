package app.functional

/**
 * Something that holds declarations, such as a class; ClassReference adds the Java class behind it.
 */
interface DeclarationContainer
