/*
 * Turns a BlockQuestionResponse into a JSON object holding question_id and content. Content is an
 * array when questionMultiple is set and a plain string otherwise, and the question details are
 * left out.
 */
package com.welmelio.guudjob.android.models

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class BlockQuestionResponseSerializer: JsonSerializer<BlockQuestionResponse>{
    override fun serialize(src: BlockQuestionResponse?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val json = JsonObject()
        // A null source yields an empty object, not JSON null.
        src?.let {
            json.addProperty("question_id", it.questionId)
            // Only questionMultiple picks the form, so contentMultiple is ignored unless it is
            // true, and content is ignored when it is.
            if(it.questionMultiple){
                val array = JsonArray()
                // Values are added in the set's iteration order; with the default LinkedHashSet,
                // {"a","b"} becomes ["a","b"].
                it.contentMultiple.forEach { array.add(it) }
                json.add("content", array)
            }else{
                json.addProperty("content", it.content)
            }
        }
        return json
    }
}
