/*
 * Pairs a dice value with the moment it was rolled. Team replaces the whole object on each roll
 * instead of using these setters.
 */
package com.syrevel.funarty.model;

public class RolledDice extends FunartyModel {

    public final String objectName = "RolledDice";

    private int rolledDiceValue;
    /**
     * Whatever long the caller passes; Team's one-argument setter uses milliseconds from Date.
     */
    private long rolledDiceTimestamp;

    public RolledDice(int rolledDiceValue, long rolledDiceTimestamp) {
        this.rolledDiceValue = rolledDiceValue;
        this.rolledDiceTimestamp = rolledDiceTimestamp;
    }

    public int getRolledDiceValue() {
        return rolledDiceValue;
    }

    public void setRolledDiceValue(int rolledDiceValue) {
        this.rolledDiceValue = rolledDiceValue;
    }

    public long getRolledDiceTimestamp() {
        return rolledDiceTimestamp;
    }

    public void setRolledDiceTimestamp(long rolledDiceTimestamp) {
        this.rolledDiceTimestamp = rolledDiceTimestamp;
    }
}
