/*
 * Runs a countdown on a Button, one tick per second. initTimer builds a runnable bound to the
 * view, then restores the running flag and tick count from the view's tags. toggleTimer flips the
 * flag and posts or removes that same runnable, so initTimer has to run first. The view tags hold
 * the timer state, so a new property instance bound to the same view picks up where the last one
 * stopped.
 */
package com.garmerex.rca.lib.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;

import com.garmerex.rca.bcfa.R;
import com.garmerex.storm.ui.model.property.LinkProperty;

public class TimerLinkProperty extends LinkProperty {


    private transient Handler handler;
    /**
     * Countdown length in milliseconds, compared against tick * 1000, where each tick is one
     * second.
     */
    private int duration = 0;
    private boolean isRunning = false;
    private int tick = 0;
    /**
     * Excluded from Java serialization, like the handler, because it holds a live view.
     */
    private transient ViewRunnable runnable;


    public TimerLinkProperty() {
        handler = new Handler(Looper.myLooper());
    }

    public int getDuration() {
        return duration;
    }

    public boolean isRunning() {
        return isRunning;
    }

    void initTimer(final View view) {

        runnable = new ViewRunnable(view) {
            @Override
            public void run() {

                // The tick is incremented before the test, so the run that ends the countdown also
                // advances it. For example, with duration 90000, tick 1 gives 1000 < 90000, so the
                // button shows 89 s as 1:29. With duration 3000, tick 3 gives 3000, which is not <
                // 3000, so the countdown ends.
                if (isRunning && (++tick * 1000) < getDuration()) {

                    double remainingTime = (double)(duration - tick * 1000) / 1000;
                    int minutes = (int) (remainingTime/60);
                    int seconds = (int) (remainingTime - (minutes * 60));

                    // Set the text for the timer
                    Button timerButton = (Button) getView();
                    // Seconds are written without zero padding, so 65 s remaining shows as 1:5.
                    timerButton.setText(minutes + ":" + seconds);

                    // Repeat this loop
                    getView().postDelayed(this, 1000);
                    // Keeps the count on the view so a later initTimer on the same view resumes
                    // from it.
                    getView().setTag(R.id.TAG_TIMER_TICK, tick);
                } else if (isRunning) {
                    // The countdown has ended: the next tap starts it again from the full duration
                    isRunning = false;
                    tick = 0;
                    // Clearing the tags stops a later initTimer from restarting a finished
                    // countdown.
                    getView().setTag(R.id.TAG_TIMER_RUNNING, false);
                    getView().setTag(R.id.TAG_TIMER_TICK, 0);
                }
            }
        };

        // Tags are read before any post, so the resumed loop starts from the stored tick.
        if (view.getTag(R.id.TAG_TIMER_RUNNING) != null) {
            isRunning = (boolean) view.getTag(R.id.TAG_TIMER_RUNNING);
        }

        if (view.getTag(R.id.TAG_TIMER_TICK) != null) {
            tick = (int) view.getTag(R.id.TAG_TIMER_TICK);
        }

        if (isRunning) {
            view.post(runnable);
        }
    }

    void toggleTimer(final View view) {

        // Pausing keeps tick, so the next start continues from the same count. The pending
        // callback is dropped, so a start within the second runs one loop only.
        isRunning = ! isRunning;

        // Stores the new flag on the view so initTimer can restore it after rebinding.
        view.setTag(R.id.TAG_TIMER_RUNNING, isRunning);
        view.removeCallbacks(runnable);

        if (isRunning) {
            view.post(runnable);
        }
    }

    /**
     * Holds the view for the anonymous subclass in initTimer, which reaches it through getView;
     * this base run does nothing.
     */
    private static class ViewRunnable implements Runnable {

        private View view;

        public View getView() {
            return view;
        }

        ViewRunnable(final View view) {
            this.view = view;
        }

        @Override
        public void run() {

        }

    }

    /*
    Parcelable
     */

    @Override
    public String getClassName() {
        return "TimerLink";
    }

    @Override
    public int describeContents() {
        // 0 means no special objects such as file descriptors are flattened into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {

    }

}
