/*
 * A FrameLayout row that slides sideways to reveal a delete area. onLayout places the first child
 * across the full width and the second just past the right edge, and sliding uses scrollTo on this
 * view, so both children move together. The intercept and touch handlers share the down position
 * and dragging flag: a move past the touch slop that is more horizontal than vertical starts a
 * drag, later moves follow the finger, and release snaps open or shut. slideTo is the one place
 * that clamps the offset, updates state and notifies the listener.
 */
package bravatra.jhwaiter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可左滑删除的一行：第一个子视图是行内容（占满宽度），第二个是删除区（固定宽度），
 * 删除区排在内容右边的屏幕外。横向拖动把两者一起左移，最多移出删除区的宽度；
 * 松手时超过一半则打开，否则关闭。
 */
public class DragMessageView extends FrameLayout {
    private static final int CLOSE = 0;
    private static final int OPEN = 1;
    private static final int DRAGING = 2;

    /**
     * The system's minimum movement, in pixels, before a gesture counts as a drag.
     */
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;
    /**
     * Only slideTo sets this, from the scroll offset: 0 is CLOSE, the full delete width is OPEN,
     * anything between is DRAGING.
     */
    private int state = CLOSE;
    private OnDragChangeListener mOnDragChangeListener;

    public DragMessageView(Context context) {
        this(context, null);
    }

    public DragMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 打开、关闭和开始拖动的回调
     */
    public interface OnDragChangeListener {
        void onOpen();

        void onClose();

        /**
         * Called when a closed row starts to move, before it opens.
         */
        void onDraging();
    }

    public void setmOnDragChangeListener(OnDragChangeListener listener) {
        mOnDragChangeListener = listener;
    }

    /**
     * 收起删除区
     */
    public void close() {
        slideTo(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // Needs at least two children; the second is the delete area.
        View delete = getChildAt(1);
        getChildAt(0).layout(0, 0, width, height);
        // The delete area keeps its measured width and starts at x = width, off screen until the
        // view scrolls.
        delete.layout(width, 0, width + delete.getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfHorizontal(ev);
                break;
        }
        // Taken from the children only once the finger moves sideways, so taps still reach them.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                // Returning true on down keeps the later move and up events coming here when no
                // child takes the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfHorizontal(ev);
                if (dragging) {
                    // A finger moving left makes lastX - x positive, which raises the scroll and
                    // shows more of the delete area; e.g. a 30 px move left from scroll 10 asks
                    // for 40.
                    slideTo(getScrollX() + (int) (lastX - ev.getX()));
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int max = deleteWidth();
                    // Snaps to the nearer end: with a 160 px delete area, a release at 81 opens
                    // and a release at 80 closes.
                    slideTo(getScrollX() > max / 2 ? max : 0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void down(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = ev.getY();
        dragging = false;
    }

    private void startDragIfHorizontal(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // With a slop of 8, a move 12 px across and 5 down starts a drag; 12 across and 15 down
        // does not, so the list can still scroll.
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            lastX = ev.getX();
            // 横向拖动时不让列表拦截成上下滚动
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private int deleteWidth() {
        return getChildAt(1).getWidth();
    }

    /**
     * Moves both children so that x pixels of the delete area show, and reports a change of
     * state. It takes effect at once, so close() has called onClose when it returns.
     */
    private void slideTo(int x) {
        int max = deleteWidth();
        // Clamped to 0 through the delete width, so the row never scrolls right of its resting
        // place or beyond the delete area.
        x = Math.max(0, Math.min(x, max));
        scrollTo(x, 0);
        int old = state;
        state = x == 0 ? CLOSE : x == max ? OPEN : DRAGING;
        // Nothing is reported while the state stays the same, so moves within the dragging range
        // give no callbacks.
        if (state == old || mOnDragChangeListener == null) {
            return;
        }
        // Leaving CLOSE reports onDraging first, even when one jump goes straight to OPEN.
        if (old == CLOSE) {
            mOnDragChangeListener.onDraging();
        }
        if (state == OPEN) {
            mOnDragChangeListener.onOpen();
        } else if (state == CLOSE) {
            mOnDragChangeListener.onClose();
        }
    }
}
