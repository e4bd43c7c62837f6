/*
 * Touch handling is split in two. onInterceptTouchEvent records where a gesture begins and claims
 * it once it turns into a horizontal drag. onTouchEvent then moves the surface's translationX
 * through setOffset and, on release, settles the row by calling open or close. The down position,
 * the start offset and the dragging flag are the state these two methods share. setOffset is the
 * one place that moves the surface, switches the action area's visibility and fires onUpdate, so
 * open, close and drags all notify listeners the same way.
 */
package com.zt.base.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row that slides left to uncover actions. Its first child (from XML) is the action area, laid at
 * the right edge and hidden while closed; its last child is the row itself (the surface). A
 * horizontal drag moves the surface (at most the action area's width); on release it opens when
 * dragged past half that width and closes otherwise. open() and close() do the same at once.
 * SwipeListeners hear the offset (onUpdate), the release and each start/end of opening and
 * closing.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * On a release, onHandRelease fires first, then the start callback, onUpdate and the end
     * callback of open or close.
     */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    /**
     * Listeners are called in the order they were added; a listener added twice is called twice.
     */
    private final List<SwipeListener> swipeListeners = new ArrayList<SwipeListener>();
    /**
     * Pixels a finger must move sideways before the gesture counts as a swipe, so taps and small
     * jitters still reach the children.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Surface translation at the down event; moves add the finger's travel to it, so a drag on an
     * open row continues from the open position.
     */
    private float downOffset;
    private boolean dragging;
    private long downTime;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are added, so the first child can be pinned to the right
        // edge and hidden before the first layout.
        View bottom = getBottomView();
        if (bottom != null) {
            LayoutParams params = (LayoutParams) bottom.getLayoutParams();
            params.gravity = android.view.Gravity.END;
            bottom.setLayoutParams(params);
            bottom.setVisibility(View.INVISIBLE);
        }
    }

    private View getBottomView() {
        // With one child there is no action area: that child is the surface, and every swipe
        // method returns early.
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int dragRange() {
        View bottom = getBottomView();
        // The action area's laid-out width, which is 0 before layout.
        return bottom == null ? 0 : bottom.getWidth();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void open() {
        if (getBottomView() == null) {
            return;
        }
        for (SwipeListener listener : swipeListeners) {
            listener.onStartOpen(this);
        }
        // Negative because the surface slides left to reveal the action area at the right edge.
        setOffset(-dragRange());
        for (SwipeListener listener : swipeListeners) {
            listener.onOpen(this);
        }
    }

    public void close() {
        if (getBottomView() == null) {
            return;
        }
        for (SwipeListener listener : swipeListeners) {
            listener.onStartClose(this);
        }
        setOffset(0);
        for (SwipeListener listener : swipeListeners) {
            listener.onClose(this);
        }
    }

    /**
     * Needs the action area present; open, close and onTouchEvent all check for it before calling.
     */
    private void setOffset(float offset) {
        View surface = getSurfaceView();
        surface.setTranslationX(offset);
        // The action area shows only while the surface is moved left, so it never shows through a
        // closed row.
        getBottomView().setVisibility(offset < 0 ? View.VISIBLE : View.INVISIBLE);
        for (SwipeListener listener : swipeListeners) {
            // The offset is truncated to whole pixels, and the vertical offset is always 0 because
            // rows only slide sideways.
            listener.onUpdate(this, (int) offset, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getBottomView() == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = event.getEventTime();
                // Read back from the view, so a gesture on an already open row starts from its
                // current offset.
                downOffset = getSurfaceView().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A drag begins once horizontal travel passes the slop and beats vertical travel;
                // a mostly vertical gesture is never claimed.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // Stops the parent, such as a scrolling list, from intercepting the rest of
                    // this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true diverts the rest of the gesture from the children to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getBottomView() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims a down event that no child took, so the moves and the release still
                // arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped to [-dragRange, 0]. With a 200 px action area and a start offset of 0, a
                // move of -150 px gives -150, -300 px gives -200 and +50 px gives 0.
                float offset = Math.max(-dragRange(), Math.min(0, downOffset + event.getX() - downX));
                setOffset(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At least 1 ms, so a release at the same instant as the down event cannot divide
                // by zero.
                long time = Math.max(1, event.getEventTime() - downTime);
                // Average speed in pixels per second over the whole gesture: -150 px in 300 ms
                // gives -500.
                float xvel = (event.getX() - downX) * 1000f / time;
                for (SwipeListener listener : swipeListeners) {
                    listener.onHandRelease(this, xvel, 0);
                }
                // Settles by position, not speed. With a 200 px range, a surface at -150 is past
                // -100 and opens; one at -80 closes.
                if (getSurfaceView().getTranslationX() < -dragRange() / 2f) {
                    open();
                } else {
                    close();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
