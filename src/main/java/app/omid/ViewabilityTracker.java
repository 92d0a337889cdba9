/*
 * Singleton viewability state implementing ViewabilityListener and AdStateMonitor.AdListener2. It
 * holds a TickSource, a TimeKeeper, a VolumeObserver, an ObstructionRegistry and the visible
 * fraction, which starts at 0.
 */
package app.omid;

import app.audio.ViewabilityListener;
import app.audio.VolumeObserver;

import ticking.TickSource;

import timekeeping.TimeKeeper;

public final class ViewabilityTracker implements ViewabilityListener, AdStateMonitor.AdListener2 {
    public ViewabilityTracker(TickSource ticker, TimeKeeper clock) {
        this.visibleFraction = 0f;
        this.ticker = ticker;
        this.clock = clock;
    }

    public static ViewabilityTracker instance;

    /**
     * Created on the first call with a new TimeKeeper and TickSource, while sessionTracker and
     * listener stay null until set.
     */
    public static ViewabilityTracker getInstance(){
        if(instance == null){
            TimeKeeper clock = new TimeKeeper();
            TickSource ticker = new TickSource();
            instance = new ViewabilityTracker(ticker, clock);
        }
        return instance;
    }

    public VolumeObserver sessionTracker;
    public final TimeKeeper clock;
    public final TickSource ticker;
    public ObstructionRegistry listener;
    public float visibleFraction;
}
