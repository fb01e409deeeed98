/*
 * A plain holder with two mutable fields; it checks nothing itself.
 */
package form

/**
 * The e-mail login form's values as the user types them. Both start empty, never null, so
 * CredentialsValidator can check them before anything was typed.
 */
class LoginFormValidator {
    var email: String = ""
    var password: String = ""
}
