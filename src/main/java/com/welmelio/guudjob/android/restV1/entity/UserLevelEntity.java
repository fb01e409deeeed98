package com.welmelio.guudjob.android.restV1.entity;

import ic.c_2;

/**
 * A user's level, given by a name and the points ceiling for that level.
 */
public class UserLevelEntity
{
    @c_2("name")
    private String name;

    @c_2("max_points")
    private double maxPoints;

    public String getName() {
        return name;
    }

    public double getMaxPoints() {
        return maxPoints;
    }

}
