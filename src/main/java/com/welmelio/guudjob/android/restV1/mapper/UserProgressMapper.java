/*
 * Turns a point total and a list of levels into a UserProgress holding the points, the level
 * boundaries and the name of the level the points fall in. Both the lookup and the boundaries
 * follow the list's order, and the list must not be null.
 */
package com.welmelio.guudjob.android.restV1.mapper;

import com.welmelio.guudjob.android.models.UserProgress;
import com.welmelio.guudjob.android.restV1.entity.UserLevelEntity;

import java.util.ArrayList;
import java.util.List;

public class UserProgressMapper {

    /**
     * Falls back to an empty string when no level's maxPoints reaches the points.
     */
    private static String getDescription(double points, List<UserLevelEntity> levels) {

        String description = "";
        UserLevelEntity userLevelEntity = UserProgressMapper.getLevelForPoints(levels, points);

        if(userLevelEntity != null) {
            description = userLevelEntity.getName();
        }

        return description;
    }

    /**
     * Scanning from the end and overwriting on every match leaves the matching level with the
     * lowest index. With maxPoints 100, 250 and 500 and 180 points, index 2 and then index 1
     * match, so the 250 level is returned.
     */
    private static UserLevelEntity getLevelForPoints(List<UserLevelEntity> levels, double totalPoints) {
        UserLevelEntity result = null;
        for (int i = levels.size() - 1; i >= 0; i--) {
            UserLevelEntity userLevelEntity = levels.get(i);
            if (totalPoints <= userLevelEntity.getMaxPoints()) {
                result = userLevelEntity;
            }
        }
        return result;
    }



    private static List<Double> getLimits(List<UserLevelEntity> levels) {

        List<Double> limits = new ArrayList<>();
        // The guard avoids subList(0, -1) on an empty list. Each level except the last yields
        // maxPoints + 1, so 100, 250, 500 gives 101.0 and 251.0.
        if(!levels.isEmpty()) {

            List<UserLevelEntity> withoutLast = levels.subList(0, levels.size() - 1);
            for(UserLevelEntity userLevelEntity : withoutLast) {
                limits.add(userLevelEntity.getMaxPoints() + 1.0);
            }
        }

        return limits;
    }

    public static UserProgress transform(double points, List<UserLevelEntity> levels) {

        UserProgress userProgress = new UserProgress();
        userProgress.setLimits(getLimits(levels));
        userProgress.setPoints(points);
        userProgress.setDescription(getDescription(points, levels));
        return userProgress;
    }
}
