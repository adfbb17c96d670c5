/*
 * Holds integer resource IDs for three dimension values; their names tie them to drag scrolling
 * and swipe escape velocity.
 */
package android.support.v7.recyclerview;

public final class R$dimen {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230933;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131230934;
    public static final int item_touch_helper_swipe_escape_velocity = 2131230935;
}
