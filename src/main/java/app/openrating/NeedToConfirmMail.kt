/*
 * Error event asking for mail confirmation, carrying only the address to show.
 */
package app.openrating

class NeedToConfirmMail(val email : String) : ErrorEvent()
