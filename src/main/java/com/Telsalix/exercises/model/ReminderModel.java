/*
 * Mutable reminder record with an int id, plus time, repeat and ison kept as strings.
 */
package com.Telsalix.exercises.model;

public class ReminderModel {
    public int id;
    public String time;
    public String repeat;
    public String ison;
}
