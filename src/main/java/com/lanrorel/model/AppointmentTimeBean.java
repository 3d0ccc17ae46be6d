/*
 * Holds one boolean per weekday, all false until set, with plain accessors and no logic tying the
 * days together.
 */
package com.lanrorel.model;

public class AppointmentTimeBean {

    /**
     * The fields start with capitals while the setter parameters are lowercase, so setters can
     * assign by bare name without this; the bean properties derived from isMon and the other
     * accessors are lowercase.
     */
    private boolean Mon;

    public boolean isMon() {
        return Mon;
    }

    public void setMon(boolean mon) {
        Mon = mon;
    }

    public boolean isSun() {
        return Sun;
    }

    public void setSun(boolean sun) {
        Sun = sun;
    }

    public boolean isFri() {
        return Fri;
    }

    public void setFri(boolean fri) {
        Fri = fri;
    }

    public boolean isTues() {
        return Tues;
    }

    public void setTues(boolean tues) {
        Tues = tues;
    }

    public boolean isSat() {
        return Sat;
    }

    public void setSat(boolean sat) {
        Sat = sat;
    }

    public boolean isWed() {
        return Wed;
    }

    public void setWed(boolean wed) {
        Wed = wed;
    }

    public boolean isThur() {
        return Thur;
    }

    public void setThur(boolean thur) {
        Thur = thur;
    }

    private boolean Sun;
    private boolean Fri;
    private boolean Tues;
    private boolean Sat;
    private boolean Wed;
    private boolean Thur;
}
