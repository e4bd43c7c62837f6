/*
 * Plays a looping strip of scrolling comments. setData turns each string into a hidden MoveView
 * child. A Handler then shows the children one at a time, sliding each one across the screen from
 * right to left over six seconds. Each item that is shown schedules the next one after it has
 * entered, plus a random gap. Once the index passes the last string, animations that end notify
 * the listener and schedule a restart from index 0. stop and resume pause and continue both the
 * message chain and the running animators, and they carry a pending restart across the pause. Each
 * method defers to a PatchDispatcher patch when one is returned.
 */
package com.weltarex.bus.view.danmu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class DanmuView extends RelativeLayout {

    /**
     * Length in ms of each item's slide. It is also the basis of the speed that showNextItem uses
     * to space items.
     */
    private final int animDuration = 6000;
    /**
     * Wait in ms between the end of the cycle's last animations and the restart from index 0.
     */
    private final int finishDelay = 2500;

    private int screenWidth;
    private int screenHeight;
    /**
     * Index of the next child to show, which equals the number shown so far in this cycle.
     * Reaching danmuTexts.size() marks the cycle as fully launched.
     */
    private int currentIndex = 0;

    private ArrayList<String> danmuTexts = new ArrayList<>();

    /**
     * Gate for the Handler: messages that arrive while it is false are dropped, and showNextItem
     * only chains the next message while it is true.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Set by stop when a restart message was waiting and got removed, so that resume can post it
     * again.
     */
    private AtomicBoolean pendingFinish = new AtomicBoolean(false);

    private OnDanMuFinishListener finishListener;

    public void setOnDanMuFinish(OnDanMuFinishListener finishListener) {
        if (PatchDispatcher.getPatch(924, 2) == null) {
            this.finishListener = finishListener;
        } else {
            PatchDispatcher.getPatch(924, 2).dispatch(2, new Object[]{finishListener}, this);
        }
    }

    private final int minRandomTime = 30;
    private final int randomTimeRange = 100;
    private final int msgShowNext = 0;
    private final int msgRestart = 1;

    /**
     * Handler() binds to the Looper of the thread that creates the view, so showNextItem and
     * restartCycle run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(925, 1) != null) {
                PatchDispatcher.getPatch(925, 1).dispatch(1, new Object[]{msg}, this);
            } else if (running.get()) {
                switch (msg.what) {
                    case msgShowNext:
                        showNextItem();
                        break;
                    case msgRestart:
                        restartCycle();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public DanmuView(Context context) {
        super(context);
        init();
    }

    public DanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private int getRandomTime() {
        // Without a patch, returns a gap of 30 to 129 ms: nextInt(100) gives 0 to 99, and 30 is
        // added.
        return PatchDispatcher.getPatch(924, 1) != null ? ((Integer) PatchDispatcher.getPatch(924, 1).dispatch(1, new Object[0], this)).intValue() : (new Random().nextInt(100) + 30);
    }

    /**
     * Runs from both constructors. The cached width and height are not refreshed afterwards; they
     * set the slide distance and the item spacing.
     */
    public void init() {
        if (PatchDispatcher.getPatch(924, 3) == null) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            PatchDispatcher.getPatch(924, 3).dispatch(3, new Object[0], this);
        }
    }

    private synchronized void restartCycle() {
        if (PatchDispatcher.getPatch(924, 4) == null) {
            // Rewinds to the first child and drops any queued show-next before posting one for
            // immediate delivery, so only one chain of show-next messages runs.
            currentIndex = 0;
            handler.removeMessages(msgShowNext);
            handler.sendEmptyMessage(msgShowNext);
        } else {
            PatchDispatcher.getPatch(924, 4).dispatch(4, new Object[0], this);
        }
    }

    public synchronized void stop() {
        if (PatchDispatcher.getPatch(924, 5) == null) {
            running.set(false);
            // Removing the queued show-next ends the chain. Because running is now false, the
            // Handler also ignores any message already in flight.
            handler.removeMessages(msgShowNext);
            pauseAnimations();
            // A queued restart is taken out instead of being allowed to fire while stopped, and
            // pendingFinish records that resume owes one.
            if (handler.hasMessages(msgRestart)) {
                pendingFinish.set(true);
                handler.removeMessages(msgRestart);
            }
        } else {
            PatchDispatcher.getPatch(924, 5).dispatch(5, new Object[0], this);
        }
    }

    /**
     * Delay in ms before resume posts the next show. It starts at 300, and each showNextItem
     * overwrites it with its computed gap, so resume waits the gap that was due.
     */
    private long nextDelay = 300;

    public synchronized void resume() {
        if (PatchDispatcher.getPatch(924, 6) == null) {
            // Nothing to show, so running stays false and no messages are posted.
            if (danmuTexts == null || danmuTexts.size() == 0) {
                return;
            }
            // An index past the end means the cycle had finished, so scrolling resumes from the
            // first item, unless a restart is pending: the restart starts it.
            if (currentIndex >= danmuTexts.size() && !pendingFinish.get()) {
                currentIndex = 0;
            }
            running.set(true);
            resumeAnimations();
            handler.removeMessages(msgShowNext);
            // If the cycle is already past its end with a restart pending, this show-next does
            // nothing in showNextItem and the restart below does the work.
            handler.sendEmptyMessageDelayed(msgShowNext, nextDelay);
            if (pendingFinish.get()) {
                pendingFinish.set(false);
                // The restart gets the full finishDelay again, not the time that was left when
                // stop ran.
                handler.sendEmptyMessageDelayed(msgRestart, finishDelay);
            }
        } else {
            PatchDispatcher.getPatch(924, 6).dispatch(6, new Object[0], this);
        }
    }

    /**
     * Each string becomes one invisible MoveView child, in list order, so child i matches
     * danmuTexts.get(i) when the layout starts empty. Both branches add the same views, and a null
     * list becomes an empty list that adds none. Existing children are kept, not replaced.
     */
    public void setData(ArrayList<String> data) {
        if (PatchDispatcher.getPatch(924, 7) == null) {
            if (!PubFun.isEmpty(data)) {
                this.danmuTexts = data;
                for (int i = 0; i < danmuTexts.size(); i++) {
                    MoveView moveView = new MoveView(getContext(), danmuTexts.get(i));
                    moveView.setVisibility(INVISIBLE);
                    this.addView(moveView);
                }
                return;
            }
            this.danmuTexts = data == null ? new ArrayList<String>() : data;
            for (int i = 0; i < danmuTexts.size(); i++) {
                MoveView moveView = new MoveView(getContext(), danmuTexts.get(i));
                moveView.setVisibility(INVISIBLE);
                this.addView(moveView);
            }
        } else {
            PatchDispatcher.getPatch(924, 7).dispatch(7, new Object[]{data}, this);
        }
    }

    private synchronized void showNextItem() {
        if (PatchDispatcher.getPatch(924, 8) == null) {
            // Past the last text the cycle is fully launched, and the restart is left to
            // onAnimationEnd.
            if (currentIndex >= danmuTexts.size()) {
                return;
            }
            int childCount = getChildCount();
            // Also bounded by the child count, because the children, not the text list, are what
            // get shown.
            if (currentIndex < childCount) {
                // Post-increment: shows child currentIndex and moves the index on. If that child
                // is not a MoveView, no next message is posted and the chain stops.
                View childAt = getChildAt(currentIndex++);
                MoveView moveView = null;
                if (childAt instanceof MoveView) {
                    moveView = (MoveView) childAt;
                    moveView.updateRandomColor();
                }
                if (moveView != null) {
                    moveView.randomVerticalPos(screenHeight);
                    moveView.setVisibility(View.VISIBLE);
                    startAnimation(moveView);
                    // Next item starts once this one has fully entered the screen, plus a random gap
                    float speed = (float) ((moveView.mPreWidth + screenWidth) * 1.0 * 1000 / animDuration);
                    float showTime = (float) (moveView.mPreWidth * 1.0 / speed);
                    nextDelay = (long) (showTime * 1000) + getRandomTime();
                    // After stop, no new message is queued, but nextDelay is still saved for
                    // resume.
                    if (running.get()) {
                        handler.sendEmptyMessageDelayed(msgShowNext, nextDelay);
                    }
                }
            }
        } else {
            PatchDispatcher.getPatch(924, 8).dispatch(8, new Object[0], this);
        }
    }

    private synchronized void startAnimation(final MoveView moveView) {
        if (PatchDispatcher.getPatch(924, 9) == null) {
            // Starts one screen width to the right of the view's layout position and ends one
            // width to the left, moving at a constant speed because of the LinearInterpolator.
            final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(moveView, "translationX", screenWidth, -screenWidth);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setDuration(animDuration);
            objectAnimator.setTarget(moveView);
            // Stored on the view so that pauseAnimations and resumeAnimations can reach each
            // animator by walking the children.
            moveView.objectAnimator = objectAnimator;
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (PatchDispatcher.getPatch(926, 1) != null) {
                        PatchDispatcher.getPatch(926, 1).dispatch(1, new Object[]{animation}, this);
                        return;
                    }
                    Log.e("DanmuView start", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (PatchDispatcher.getPatch(926, 2) != null) {
                        PatchDispatcher.getPatch(926, 2).dispatch(2, new Object[]{animator}, this);
                        return;
                    }
                    Log.e("DanmuView end", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                    // Hides the item so it can be shown again after a restart; a new animator is
                    // built each time it is shown.
                    if (animator instanceof ObjectAnimator) {
                        Object target = ((ObjectAnimator) animator).getTarget();
                        if (target instanceof MoveView) {
                            ((MoveView) target).setVisibility(INVISIBLE);
                        }
                    }
                    // Checked on every end, so once the last item is launched, each later end
                    // calls the listener again. Each such end also pushes the single restart
                    // message back to 2500 ms after the latest end.
                    if (currentIndex >= danmuTexts.size()) {
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                        handler.removeMessages(msgRestart);
                        handler.sendEmptyMessageDelayed(msgRestart, finishDelay);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (PatchDispatcher.getPatch(926, 3) != null) {
                        PatchDispatcher.getPatch(926, 3).dispatch(3, new Object[]{animation}, this);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (PatchDispatcher.getPatch(926, 4) != null) {
                        PatchDispatcher.getPatch(926, 4).dispatch(4, new Object[]{animation}, this);
                    }
                }
            });
            objectAnimator.start();
        } else {
            PatchDispatcher.getPatch(924, 9).dispatch(9, new Object[]{moveView}, this);
        }
    }

    private synchronized void pauseAnimations() {
        if (PatchDispatcher.getPatch(924, 10) == null) {
            // Only MoveView children that have been shown at least once have an animator to pause.
            int s = getChildCount();
            for (int i = 0; i < s; i++) {
                View childAt = getChildAt(i);
                if (childAt instanceof MoveView) {
                    MoveView moveView = (MoveView) childAt;
                    if (moveView.objectAnimator != null) {
                        moveView.objectAnimator.pause();
                    }
                }
            }
        } else {
            PatchDispatcher.getPatch(924, 10).dispatch(10, new Object[0], this);
        }
    }

    private synchronized void resumeAnimations() {
        // Counterpart of pauseAnimations; resume runs it before posting the next show.
        if (PatchDispatcher.getPatch(924, 11) == null) {
            int s = getChildCount();
            for (int i = 0; i < s; i++) {
                View childAt = getChildAt(i);
                if (childAt instanceof MoveView) {
                    MoveView moveView = (MoveView) childAt;
                    if (moveView.objectAnimator != null) {
                        moveView.objectAnimator.resume();
                        moveView.objectAnimator.getAnimatedValue();
                    }
                }
            }
        } else {
            PatchDispatcher.getPatch(924, 11).dispatch(11, new Object[0], this);
        }
    }

    /**
     * Notified when an animation ends after the last item has been launched; onAnimationEnd
     * decides how often that happens.
     */
    public interface OnDanMuFinishListener {
        void onFinish();
    }
}
