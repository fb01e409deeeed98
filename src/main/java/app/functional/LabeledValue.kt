/*
 * Covariant Labeled subtype, typed by T, that restates label as a String.
 */
package app.functional

interface LabeledValue<out T>: Labeled {

    override val label: String
}
