package com.garmerex.rca.bcfa.event;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Used to send a screen view event
 */

// EqualsAndHashCode, ToString and AllArgsConstructor from lombok
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class ScreenEvent {

    /**
     * Lombok's constructor takes the fields in declaration order: screenName, then screenClass.
     * Both fields take part in equals and hashCode.
     */
    @Getter
    @Setter
    private String screenName;

    @Getter
    @Setter
    private String screenClass;

}
