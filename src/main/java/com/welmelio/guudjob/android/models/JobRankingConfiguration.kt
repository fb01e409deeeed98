/*
 * Pairs a Job with a UserAddress to form a ranking configuration.
 */
package com.welmelio.guudjob.android.models

data class JobRankingConfiguration(val job: Job, val address: UserAddress)
