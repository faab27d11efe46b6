/*
 * Mutable record of an id, an exercise id and duration text.
 */
package com.Telsalix.exercises.model;

public class ModelWorkoutList {
    public int id;
    public int exercise_id;
    public String duration;
}
