/*
 * An empty marker interface with no members; implementing it adds no behaviour.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

public interface ViewMarker {
}
