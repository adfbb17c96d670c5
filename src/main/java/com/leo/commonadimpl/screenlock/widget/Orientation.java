package com.leo.commonadimpl.screenlock.widget;

/**
 * The enum contains all the possible Orientation value for 
 * {@link MultipleOrientationSlidingDrawer}
 */
public enum Orientation {
	
	/**
	 * The int values are what fromValue matches against, so they must stay unique.
	 */
	TOP(0),
	
	LEFT(1),
	
	BOTTOM(2),
	
	RIGHT(3);
	
	public final int value;
	
	private Orientation(final int value) {
		this.value = value;
	}
	
	/**
	 * Get the orientation enum by it's value
	 * 
	 * @param value
	 * 
	 * @return the Orientation.
	 */
	public static Orientation fromValue(final int value) {
		for (final Orientation orientation : Orientation.values()) {
			if (orientation.value == value) {
				return orientation;
			}
		}
		// Any value outside 0 to 3 ends up here.
		throw new IllegalArgumentException(
				"There is no 'Orientation' enum with this value");
	}
	
}
