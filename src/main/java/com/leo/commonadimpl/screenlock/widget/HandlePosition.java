/*
 * Picks the handle's horizontal placement, which the drawer's layout reads.
 */
package com.leo.commonadimpl.screenlock.widget;

/**
 * Where the handle sits along the drawer's edge.
 */
public enum HandlePosition {
	LEFT, CENTER, RIGHT
}
