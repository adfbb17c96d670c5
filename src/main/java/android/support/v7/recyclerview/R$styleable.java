/*
 * Defines the attribute array for RecyclerView and the index of each attribute within it.
 */
package android.support.v7.recyclerview;

public final class R$styleable {
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_android_descendantFocusability = 5;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
    /**
     * Keep this order in step with the index constants: spanCount sits at index 2, and the two
     * literal entries sit at indexes 0 and 5.
     */
    public static final int[] RecyclerView = new int[]{16842948, R$attr.layoutManager, R$attr.spanCount, R$attr.reverseLayout, R$attr.stackFromEnd, 16842993};
}
