/*
 * Declares one read-only property that implementers supply.
 */
package app.functional

/**
 * Something shown under a label, which may be missing; LabeledValue requires one.
 */
interface Labeled {

    val label: String?
}
