/*
 * A Gson TypeAdapterFactory that wraps the normal adapter of any class that has Excluded fields.
 * On write, the delegate turns the value into a JSON tree, the excluded names are removed from it,
 * and the rest is written out. On read, the delegate is used directly. For a class with no such
 * field the factory returns null, so Gson uses its usual adapter.
 */
package serialization

import annotation.Excluded
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Field

/**
 * Gson adapters that the v2 client registers: fields marked [Excluded] are left out of the JSON
 * that is written, under the name the Gson instance gives them; reading is unchanged.
 */
object GsonAdapters {

    fun create(): TypeAdapterFactory = ExcludedFieldsFactory

    private object ExcludedFieldsFactory : TypeAdapterFactory {

        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            // The names are worked out once per type, when Gson asks for the adapter, not on every
            // write.
            val names = excludedFields(type.rawType).map { jsonName(gson, it) }
            if (names.isEmpty()) {
                return null
            }
            // getDelegateAdapter skips this factory, so the wrapped adapter is the next one in
            // line and the call does not loop back here.
            val delegate = gson.getDelegateAdapter(this, type)
            val elementAdapter = gson.getAdapter(JsonElement::class.java)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T?) {
                    val tree = delegate.toJsonTree(value)
                    // A null value becomes a JsonNull tree, and that tree or any other non-object
                    // tree is written unchanged.
                    if (tree.isJsonObject) {
                        names.forEach { tree.asJsonObject.remove(it) }
                    }
                    elementAdapter.write(out, tree)
                }

                override fun read(reader: JsonReader): T? = delegate.read(reader)
            }
        }

        /**
         * Walks the class and every superclass up to Object, because inherited fields are
         * serialized too; generateSequence stops when superclass returns null.
         */
        private fun excludedFields(type: Class<*>): List<Field> =
            generateSequence(type) { it.superclass }
                .flatMap { it.declaredFields.asSequence() }
                .filter { it.isAnnotationPresent(Excluded::class.java) }
                .toList()

        /**
         * A SerializedName value takes precedence; otherwise the Gson instance's naming strategy
         * turns the field name into the JSON key.
         */
        private fun jsonName(gson: Gson, field: Field): String =
            field.getAnnotation(SerializedName::class.java)?.value
                ?: gson.fieldNamingStrategy().translateName(field)
    }
}
