/*
 * Four compass directions mapped to angles in degrees: east 0, south 90, west 180, north 270.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

public enum Direction {
    EAST(0), SOUTH(90), WEST(180), NORTH(270);

    private final int angle;

    Direction(int angle) {
        this.angle = angle;
    }

    public int getAngle() {
        return angle;
    }
}
