/*
 * Type with no state or behaviour; constructing it does nothing.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

class EmptyWidgetStub {

    EmptyWidgetStub() {
    }
}
