/*
 * Turns file entities into BackendFile models. The list form sends each entity through the
 * single-entity form, so one entity with a missing field fails the whole list.
 */
package app.mapping

import com.welmelio.guudjob.android.models.BackendFile
import com.welmelio.guudjob.android.restV1.entity.FileEntity

class BackendFileMapper() {
    companion object {
        fun toBackendFiles(entities: List<FileEntity>): List<BackendFile> {
            return entities.map(Companion::toBackendFile)
        }

        fun toBackendFile(entity: FileEntity): BackendFile {
            // Id, url and filename are checked in that order, and the first null one decides the
            // exception message.
            val id = entity.id ?: throw Exception("missing file id")
            val url = entity.url ?: throw Exception("missing file url")
            val filename = entity.filename ?: throw Exception("missing filename")

            return BackendFile(
                id,
                url,
                filename
            )
        }
    }
}
