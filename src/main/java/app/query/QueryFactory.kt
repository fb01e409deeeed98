/*
 * Creates a Query2 from an optional id, latitude and longitude.
 */
package app.query

interface QueryFactory<T> {
    fun create(id: String?, latitude: Double?, longitude: Double?): Query2<T>
}
