/*
 * Holds a progress description, a list of numeric limits and a point value; the description
 * defaults to an empty string and points to zero.
 */
package com.welmelio.guudjob.android.models;

import java.util.ArrayList;
import java.util.List;

public class UserProgress {

    private String description;
    private final List<Double> limits = new ArrayList<>();
    private double points;

    public UserProgress() {
        description = "";
    }

    public String getDescription() {
        return description;
    }

    public List<Double> getLimits() {
        return limits;
    }

    public double getPoints() {
        return points;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Copies the values into the existing final list, so a list returned earlier by getLimits
     * shows the new contents.
     */
    public void setLimits(List<Double> limits) {
        this.limits.clear();
        this.limits.addAll(limits);
    }

    public void setPoints(double points) {
        this.points = points;
    }

}
