package annotation

/**
 * Marks a field that stays out of the JSON sent to the back end; GsonAdapters honours it.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Excluded
