/*
 * Draws a resource bitmap twice, edge to edge, and keeps shifting it left to make an endless
 * scrolling strip. The bitmap is decoded in loadBackground, which runs from onSizeChanged, or from
 * onAttachedToWindow after a detach, and which also creates the handler that drives the motion.
 * Each draw queues a tick 60 ms later; the tick moves the offset 30 pixels and invalidates, so
 * onDraw and the handler feed each other. onDetachedFromWindow ends the loop, frees the bitmap and
 * clears ready, so a later load waits for the next attach. Once the bitmap is known, onMeasure
 * sizes the view to its height.
 */
package com.weltarex.bus.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.hotfix.patchdispatcher.PatchProxy;
import com.weltarex.bus.R;

public class BusLoadingTranslateView extends View {

  private Bitmap backgroundBitmap;// 背景
  private final Paint paint = new Paint();
  /**
   * While the view is detached, ready is false. Any loadBackground call in that time only sets
   * pendingInit and does not decode.
   */
  private boolean ready = true;// 初始化完成
  private boolean pendingInit = false;
  /**
   * Left edge of the first copy, in pixels. Ticks move it only left, 30 at a time, and onDraw adds
   * one bitmap width back once the first copy has moved fully off the left edge.
   */
  private int offsetX;
  /**
   * bitmapHeight is not cleared on detach, so onMeasure keeps using the last bitmap's height.
   */
  private int bitmapWidth, bitmapHeight;

  public BusLoadingTranslateView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    if (pendingInit) {
      loadBackground();
      pendingInit = false;
    }
  }

  public BusLoadingTranslateView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BusLoadingTranslateView(Context context) {
    this(context, null);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (PatchProxy.getPatch(979, 1) != null) {
      PatchProxy.getPatch(979, 1).dispatch(1, new Object[] { canvas }, this);
      return;
    }
    super.onDraw(canvas);
    if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
      // With a 200 pixel wide bitmap, an offset of -210 becomes -10. The picture looks the same as
      // before the wrap, and the offset stays within one bitmap width.
      if (offsetX + bitmapWidth <= 0)
        offsetX = offsetX + bitmapWidth;
      // 依次draw两张图片，拼接在一起
      canvas.drawBitmap(backgroundBitmap, offsetX, 0, paint);
      // The second copy starts where the first ends, filling the space the first leaves as it
      // moves left.
      canvas.drawBitmap(backgroundBitmap, offsetX + bitmapWidth, 0, paint);
    }
    // Each draw queues the next tick after 60 ms unless one is already pending. The tick shifts
    // the offset and invalidates, which draws again. The loop stops only when scrollHandler
    // becomes null on detach.
    if (scrollHandler != null && !scrollHandler.hasMessages(0))
      scrollHandler.sendEmptyMessageDelayed(0, 60);
  }

  /**
   * Created in loadBackground on the thread running it, and set to null on detach. While it is
   * null, onDraw queues no ticks and the strip stands still.
   */
  private Handler scrollHandler;

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    if (PatchProxy.getPatch(979, 2) != null) {
      PatchProxy.getPatch(979, 2).dispatch(2, new Object[] { new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh) }, this);
      return;
    }
    super.onSizeChanged(w, h, oldw, oldh);
    // Every size change decodes the resource again and replaces the handler, restarting the scroll
    // from the current offset.
    loadBackground();
  }

  private void loadBackground() {
    if (PatchProxy.getPatch(979, 3) != null) {
      PatchProxy.getPatch(979, 3).dispatch(3, new Object[0], this);
      return;
    }
    if (!ready) {
      pendingInit = true;
      return;
    }
    backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bus_loading_bg);
    // If decoding fails, the sizes and the handler are left as they were, so no scroll starts
    // unless one already existed.
    if (backgroundBitmap == null || backgroundBitmap.isRecycled()) {
      return;
    }
    bitmapWidth = backgroundBitmap.getWidth();
    bitmapHeight = backgroundBitmap.getHeight();
    paint.setAntiAlias(true);
    scrollHandler = new Handler(new Handler.Callback() {
      @Override
      public boolean handleMessage(Message msg) {
        if (PatchProxy.getPatch(980, 1) != null) {
          return (Boolean) PatchProxy.getPatch(980, 1).dispatch(1, new Object[] { msg }, this);
        }
        offsetX -= 30;
        invalidate();
        return false;
      }
    });

    // This first redraw queues the first tick, which starts the loop.
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (PatchProxy.getPatch(979, 4) != null) {
      PatchProxy.getPatch(979, 4).dispatch(4, new Object[] { new Integer(widthMeasureSpec), new Integer(heightMeasureSpec) }, this);
      return;
    }
    // Width takes the size from the spec, whatever its mode, and height is the bitmap height.
    // Before the first decode, bitmapHeight is 0 and the default measure is used.
    if (bitmapHeight > 0) {
      int desiredHeight = bitmapHeight;
      setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), desiredHeight);
      return;
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // ready is true from construction, so the first attach loads nothing here; the first load
    // comes from onSizeChanged. After a detach, this branch restores ready and loads again.
    if (!ready) {
      ready = true;
      loadBackground();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    if (PatchProxy.getPatch(979, 5) != null) {
      PatchProxy.getPatch(979, 5).dispatch(5, new Object[0], this);
      return;
    }
    if (scrollHandler != null) {
      // Removing queued ticks and clearing the handler ends the draw-and-tick loop. Without this,
      // the handler would keep invalidating a detached view.
      scrollHandler.removeCallbacksAndMessages(null);
      scrollHandler = null;
    }
    if (backgroundBitmap != null) {
      if (!backgroundBitmap.isRecycled()) {
        // The bitmap is recycled only here, and onDraw checks isRecycled, so it does not draw a
        // freed bitmap.
        backgroundBitmap.recycle();
      }
      backgroundBitmap = null;
    }
    ready = false;
    pendingInit = false;
    bitmapWidth = 0;
    offsetX = 0;
    super.onDetachedFromWindow();
  }
}
