/*
 * Declares an empty final class with no fields or methods.
 */
package com.welmelio.guudjob.android.models;

public final class ModelPlaceholder {
}
