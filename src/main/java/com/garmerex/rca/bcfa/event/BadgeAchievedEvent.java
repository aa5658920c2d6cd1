/*
 * Holds the badge a user has achieved, so it can be passed around as an event.
 */
package com.garmerex.rca.bcfa.event;

import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;

public class BadgeAchievedEvent {
    BadgeProperty badge;

    public BadgeProperty getBadge() {
        return badge;
    }

    public BadgeAchievedEvent(BadgeProperty badge) {
        this.badge = badge;
    }
}
