/*
 * Empty package-private class that declares no fields or methods.
 */
package com.leo.accelerate.cleanmemory;

class UnusedPlaceholder {
}
