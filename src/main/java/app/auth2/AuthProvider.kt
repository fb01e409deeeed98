/*
 * Maps login provider names to enum constants. Each constant prints as its lowercase value and can
 * be parsed back from it, with a fallback.
 */
package app.auth2

enum class AuthProvider(private val value: String) {
    FACEBOOK("facebook"), INSTAGRAM("instagram");

    override fun toString(): String {
        return this.value
    }

    companion object {
        @JvmStatic
        fun fromString(s: String?): AuthProvider {
            AuthProvider.values().forEach {
                if (it.toString() == s) {
                    return it
                }
            }

            // Domyślnie FACEBOOK, gdy żadna wartość nie pasuje:
            return FACEBOOK
        }
    }
}
