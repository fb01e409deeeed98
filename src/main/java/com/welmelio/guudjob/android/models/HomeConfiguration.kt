package com.welmelio.guudjob.android.models

/**
 * Holder class representing the parameters used to configure the main activity tabs
 * @property mainCompanyId The id of the user main company, if any
 * @property company [Company] object associated to the user
 * @property showGeneralTab Indicates if the general tab should be shown
 * @property showCompanyTab Indicates if the company tab should be shown
 * @property showCommunicationTab Indicates if the communication tab should be shown
 * @property showChat Indicates if the chat tab should be shown
 * @property homeView Holder value representing the home view of the activity
 */
data class HomeConfiguration(
    val mainCompanyId: String?,
    val company: Company?,
    val showGeneralTab: Boolean,
    val showCompanyTab: Boolean,
    val showCommunicationTab: Boolean,
    val showChat: Boolean,
    val homeView: String?
)
