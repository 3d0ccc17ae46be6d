/*
 * Holds rating statistics for one user: a count for each star level from one to five, a proportion
 * beside each count, and an overall highPraise value. All values are independent fields with plain
 * getters and setters. The class never derives a proportion from the counts or checks that they
 * add up to anything.
 */
package com.lanrorel.model;

public class CustomerStarBean {

    /**
     * Primitive int, so an unset user id reads as 0.
     */
    private int userId;
    /**
     * Counts are ints and proportions are doubles, so an unset field reads as 0 or 0.0 and cannot
     * be told apart from a real zero.
     */
    private int one;
    private double oneProportion;
    private int two;
    private double twoProportion;
    private int three;
    private double threeProportion;
    private int four;
    private double fourProportion;
    private int five;
    private double fiveProportion;
    /**
     * Stored as given with no computation here, so it does not change when the star counts are
     * set.
     */
    private double highPraise;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getOne() {
        return one;
    }

    public void setOne(int one) {
        this.one = one;
    }

    public double getOneProportion() {
        return oneProportion;
    }

    public void setOneProportion(double oneProportion) {
        this.oneProportion = oneProportion;
    }

    public int getTwo() {
        return two;
    }

    public void setTwo(int two) {
        this.two = two;
    }

    public double getTwoProportion() {
        return twoProportion;
    }

    public void setTwoProportion(double twoProportion) {
        this.twoProportion = twoProportion;
    }

    public int getThree() {
        return three;
    }

    public void setThree(int three) {
        this.three = three;
    }

    public double getThreeProportion() {
        return threeProportion;
    }

    public void setThreeProportion(double threeProportion) {
        this.threeProportion = threeProportion;
    }

    public int getFour() {
        return four;
    }

    public void setFour(int four) {
        this.four = four;
    }

    public double getFourProportion() {
        return fourProportion;
    }

    public void setFourProportion(double fourProportion) {
        this.fourProportion = fourProportion;
    }

    public int getFive() {
        return five;
    }

    public void setFive(int five) {
        this.five = five;
    }

    public double getFiveProportion() {
        return fiveProportion;
    }

    public void setFiveProportion(double fiveProportion) {
        this.fiveProportion = fiveProportion;
    }

    public double getHighPraise() {
        return highPraise;
    }

    public void setHighPraise(double highPraise) {
        this.highPraise = highPraise;
    }
}
