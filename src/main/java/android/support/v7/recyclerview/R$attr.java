/*
 * Holds integer resource IDs for four layout attributes, which the styleable array in this package
 * refers to.
 */
package android.support.v7.recyclerview;

public final class R$attr {
    public static final int layoutManager = 2130772163;
    public static final int reverseLayout = 2130772165;
    public static final int spanCount = 2130772164;
    public static final int stackFromEnd = 2130772166;
}
