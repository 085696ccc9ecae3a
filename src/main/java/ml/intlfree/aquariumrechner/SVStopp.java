package ml.intlfree.aquariumrechner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view whose touch scrolling can be switched off. It can also report when
 * scrolling has come to rest.
 */
public class SVStopp extends HorizontalScrollView {

    /**
     * Polling interval in milliseconds for scrollerTask.
     */
    private int pruefIntervall = 100;
    // Listener, um festzustellen, ob die ScrollView-Position sich veraendert hat:
    private OnScrollStoppedListener onScrollStoppedListener;
    // Anfangsposition der ScrollView:
    private int initialPosition;

    // ScrollView-Bewegung erlauben:
    private boolean mScrollable = true;

    public void setScrollingEnabled(boolean enabled) {
        mScrollable = enabled;
    }

    public boolean isScrollable() {
        return mScrollable;
    }

    public SVStopp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Returning false on ACTION_DOWN declines the whole gesture, so the later move
                // events do not reach this view.
                if (mScrollable) return super.onTouchEvent(ev);
                else return mScrollable; // mScrollable is always false at this point
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves touches to the child views while scrolling is off.
        if (!mScrollable) return false;
        else return super.onInterceptTouchEvent(ev);
    }

    // Runnable-Objekt, das prueft, ob sich die ScrollView verschoben hat (= Scrollen):
    private Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            // Aktuelle Scroll-Position des Views:
            int newPosition = getScrollX();
            // Scrollen noch nicht beendet:
            if(initialPosition - newPosition != 0) {
                // Checks again every pruefIntervall ms until two samples are equal. The listener
                // then fires once and polling ends.
                initialPosition = getScrollX();
                // Erneuter Pruefvorgang:
                postDelayed(scrollerTask, pruefIntervall);
            }
            // Scrollen beendet:
            else {
                if(onScrollStoppedListener != null) {
                    onScrollStoppedListener.onScrollStopped();
                }
            }
        }
    };

    public void setOnScrollStoppedListener(OnScrollStoppedListener listener) {
        onScrollStoppedListener = listener;
    }

    public interface OnScrollStoppedListener {
        void onScrollStopped();
    }

    /**
     * Polling does not start by itself; the caller has to start it, for example when a touch is
     * released.
     */
    public void startScrollerTask() {
        // Anfangsposition festlegen:
        initialPosition = getScrollX();
        // Runnable-Objekt starten:
        postDelayed(scrollerTask, pruefIntervall);
    }
}
