/*
 * Mutable record holding an exercise's name, detail text and image string.
 */
package com.Telsalix.exercises.model;

public class ModelExerciseDetail {
    public int exercise_id;
    public String exercise_name;
    public String exercise_detail;
    public String exercise_img;
}
