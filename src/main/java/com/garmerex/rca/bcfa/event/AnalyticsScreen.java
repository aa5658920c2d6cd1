package com.garmerex.rca.bcfa.event;

/**
 * Interface to indicate a Fragment as being tracked by analytics.
 * 
 */
public interface AnalyticsScreen {

    /**
     * The name of the screen.
     */
    String analyticsScreenName();
}
