/*
 * Gson-mapped reply with a level list and a point total, matching the two inputs of
 * UserProgressMapper.transform.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.UserLevelEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserPointsAndLevelsResponse {
    @SerializedName("levels")
    private List<UserLevelEntity> levels;
    /**
     * Because it is a primitive double, a missing total_points reads as 0.0 rather than null.
     */
    @SerializedName("total_points")
    private double totalPoints;

    public List<UserLevelEntity> getLevels() {
        return levels;
    }

    public double getTotalPoints() {
        return totalPoints;
    }
}
