/*
 * Tracks how long this view is on screen and how much of it shows, and turns that into impression
 * start, progress and end events. Draws, global layouts and focus changes all run the same check.
 * When isViewable holds, an impression starts by setting visibleTime, impRate keeps the largest
 * visible height fraction so far, and progress is reported. When it fails, a final progress report
 * and an end event follow, and the state is cleared. Subclasses receive the events through the on*
 * hooks, and other code through ImpressionListener.
 */
package ad.video;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * This class allows a view with this component to be tracked for viewable impressions
 * <p>
 * 1. check if root view is null; 2. check if window visibility is Top; 3. check if window has
 * focus; 4. check if rect of view is within window visible rect; 5. check if visibility is visible;
 * 6. check the visibility of all the parents;
 */
public class ImpressionView extends FrameLayout {

  public static final String TAG = ImpressionView.class.getSimpleName();
  /**
   * Largest visible fraction of this view's height seen during the current impression, from 0 to
   * 1.
   */
  public float impRate;
  /**
   * Keeps the layout listener from being added twice across repeated attaches.
   */
  public boolean attached = false;
  public ImpressionListener viewListener;
  /**
   * Start time in ms of the current impression; 0 means none is running.
   */
  public long visibleTime = 0;

  /**
   * Runs the visibility check on every frame drawn while the view is attached.
   */
  public final ViewTreeObserver.OnDrawListener drawListener =
      new ViewTreeObserver.OnDrawListener() {
        @Override
        public void onDraw() {
          onDrawCheck();
        }
      };

  public final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
      new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          boolean viewable = isViewable();
          if ((viewable && visibleTime == 0) || (!viewable && visibleTime > 0)) {
          }
          if (viewable) {
            checkImpStart();
            updateImpRate();
            checkImpression(false);
          } else {
            checkImpression(true);
            checkImpEnd();
          }
        }
      };

  public ImpressionView(Context context) {
    super(context);
    init();
  }

  public ImpressionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public final void init() {
  }

  /**
   * Reports progress only for a running impression whose age is between 50 ms and 1,000,000 ms;
   * outside that range it only logs. The subclass hook runs before the listener.
   */
  public final void checkImpression(boolean checkDuration) {
    if (visibleTime <= 0) {
      return;
    }

    long imDuration = System.currentTimeMillis() - visibleTime;
    if (imDuration < 50) { // 要求view可视时间大于50ms小于1000s
      Log.e(TAG, "checkImpression, impression too short: " + imDuration);
      return;
    } else if (imDuration > 1000000) {
      Log.e(TAG, "checkImpression, impression too long: " + imDuration);
      return;
    }

    this.onImpression(impRate, imDuration);

    if (viewListener != null) {
      viewListener.onImpCheck(impRate, imDuration);
    }
  }

  /**
   * Measures the visible part of this view's height and keeps the maximum: 300 of 400 px gives
   * 0.75, and a later 200 px leaves it at 0.75. A zero height counts as 0.
   */
  public final void updateImpRate() {
    if (visibleTime <= 0) {
      return;
    }

    Rect rect = new Rect();
    this.getLocalVisibleRect(rect);
    int height = rect.height();
    int totalHeight = this.getHeight();
    float impRate = 0;
    if (totalHeight != 0) {
      impRate = (float) height / totalHeight;
    }
    this.impRate = Math.min(Math.max(impRate, this.impRate), 1f);
  }

  /**
   * Starts an impression only if none is running, so repeated visible checks keep the original
   * start time.
   */
  public final void checkImpStart() {
    if (visibleTime <= 0) {
      visibleTime = System.currentTimeMillis();
      impRate = 0;

      this.onImpressionStart();
      if (viewListener != null) {
        viewListener.onImpStart();
      }
    }
  }

  /**
   * Ends a running impression and reports it only if it lasted from 50 ms to 1,000,000 ms. It
   * always clears the state, so the next visible check starts a new impression.
   */
  public final void checkImpEnd() {
    if (visibleTime > 0) {
      long imDuration = System.currentTimeMillis() - visibleTime;
      if (imDuration < 50) { // 要求view可视时间大于50ms
        Log.e(TAG, "checkImpEnd, impression too short: " + imDuration);
      } else if (imDuration <= 1000000) {
        this.onImpressionEnd(impRate, imDuration);
        if (viewListener != null) {
          viewListener.onImpEnd(impRate, imDuration);
        }
      } else {
        Log.e(TAG, "checkImpEnd, impression too long: " + imDuration);
      }
      visibleTime = 0;
      impRate = 0;
    }
  }

  /**
   * Climbs the parent chain. A null parent means the top View has no window, and that View is
   * returned. A non-View parent, which the root of an attached hierarchy has, gives null.
   */
  public static View getRootView(View childView) {
    ViewParent parent = childView.getParent();
    if (parent == null) {
      return childView;
    } else if (parent instanceof View) {
      View parentView = (View) parent;
      return getRootView(parentView);
    } else {
      return null;
    }
  }

  /**
   * Viewable requires all of these: a visible, focused window; an attached hierarchy, meaning
   * getRootView returns null; a non-empty local visible rect; this view VISIBLE; and every View
   * ancestor VISIBLE.
   */
  public final boolean isViewable() {
    boolean b;
    if (this.getWindowVisibility() != VISIBLE) {
      b = false;
    } else if (!this.hasWindowFocus()) {
      b = false;
    } else {
      b = getRootView(this) != null;
      if (b) {
        b = false;
      } else {
        Rect rect = new Rect();
        boolean localVisibility = this.getLocalVisibleRect(rect);
        if (!localVisibility) {
          b = false;
        } else if (this.getVisibility() != VISIBLE) {
          b = false;
        } else if (!ImpressionView.isVisibleInHierarchy(this)) {
          b = false;
        } else {
          b = true;
        }
      }
    }
    return b;
  }

  /**
   * Recursively requires each View ancestor to be VISIBLE, stopping at the first null or non-View
   * parent.
   */
  public static boolean isVisibleInHierarchy(View view) {
    boolean b;
    ViewParent parent = view.getParent();
    if (parent == null) {
      b = true;
    } else if (!(parent instanceof View)) {
      b = true;
    } else {
      View parentView = (View) parent;
      if (parentView.getVisibility() != View.VISIBLE) {
        b = false;
      } else {
        b = ImpressionView.isVisibleInHierarchy(parentView);
      }
    }
    return b;
  }

  /**
   * The draw listener is added on every attach, but the layout listener only when the flag shows
   * it is not already registered.
   */
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    getViewTreeObserver().addOnDrawListener(drawListener);
    if (!attached) {
      attached = true;
      getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
  }

  /**
   * Drops any running impression without an end event and unregisters both listeners. The flag is
   * cleared only where the layout listener is removed, on API 16 and up, and failures during
   * removal are ignored.
   */
  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    visibleTime = 0;
    impRate = 0;
    try {
      getViewTreeObserver().removeOnDrawListener(drawListener);
      if (Build.VERSION.SDK_INT >= 16) {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        attached = false;
      }
    } catch (Throwable throwable) {
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    boolean shouldExpose = hasWindowFocus && isViewable();
    boolean exposed = (visibleTime >= 0);
    if (shouldExpose != exposed) {
    }
    if (shouldExpose) {
      checkImpStart();
      updateImpRate();
      checkImpression(false);
    } else {
      checkImpression(true);
      checkImpEnd();
    }
  }

  /**
   * Runs the same check as the other triggers, except that a visible window starts or updates an
   * impression without reporting progress.
   */
  @Override
  public void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    boolean shouldExpose = (visibility == VISIBLE) && isViewable();
    boolean exposed = (visibleTime >= 0);
    if (shouldExpose != exposed) {
    }
    if (shouldExpose) {
      checkImpStart();
      updateImpRate();
    } else {
      checkImpression(true);
      checkImpEnd();
    }
  }

  public void checkVisibility() {
    boolean shouldExpose = isViewable();
    boolean exposed = (visibleTime >= 0);
    if (shouldExpose != exposed) {
    }
    if (shouldExpose) {
      checkImpStart();
      updateImpRate();
      checkImpression(false);
    } else {
      checkImpression(true);
      checkImpEnd();
    }
  }


  /**
   * Clears the running impression without sending an end event.
   */
  public void reset() {
    visibleTime = 0;
    impRate = 0;
  }

  // Events

  public void onImpressionStart() {
  }

  /**
   * Subclass hooks, each run just before the matching listener call; they do nothing here.
   */
  public void onImpression(float impRate, long elapsedTime) {
  }

  public void onImpressionEnd(float impRate, long elapsedTime) {
  }

  public void onDrawCheck() {
    boolean shouldExpose = isViewable();
    boolean exposed = (visibleTime >= 0);
    if (shouldExpose != exposed) {
    }
    if (shouldExpose) {
      checkImpStart();
      updateImpRate();
      checkImpression(false);
    } else {
      checkImpression(true);
      checkImpEnd();
    }

  }

  // Setters

  public void setOnViewImpListener(ImpressionListener listener) {
    this.viewListener = listener;
  }

  public interface ImpressionListener {

    void onImpStart();

    void onImpEnd(float impRate, long elapsedTime);

    void onImpCheck(float impRate, long elapsedTime);
  }
}
