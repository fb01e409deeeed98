/*
 * Holds the points earned and the link produced when an invitation is created.
 */
package app.response

data class CreateInvitationResponse(val earnedPoints: Double, val invitationLink: String)
