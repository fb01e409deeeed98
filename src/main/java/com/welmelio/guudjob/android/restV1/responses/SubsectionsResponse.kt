/*
 * Wraps a single nullable DepartmentEntity; as a plain class, its equality is by reference.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity

class SubsectionsResponse(val section: DepartmentEntity?)
