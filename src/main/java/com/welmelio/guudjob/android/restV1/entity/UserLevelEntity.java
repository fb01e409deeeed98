/*
 * Gson model of a user level: its name and the points ceiling, read from max_points as a double.
 */
package com.welmelio.guudjob.android.restV1.entity;

import com.google.gson.annotations.SerializedName;

public class UserLevelEntity
{
    @SerializedName("name")
    private String name;

    @SerializedName("max_points")
    private double maxPoints;

    public String getName() {
        return name;
    }

    public double getMaxPoints() {
        return maxPoints;
    }

}
