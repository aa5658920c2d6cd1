/*
 * Holds one permission request's code, requested permission names and grant results; Lombok
 * generates accessors, equality, toString and constructor.
 */
package com.garmerex.rca.lib.event;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Class to encapsulate a permission request event
 */
@EqualsAndHashCode()
@ToString()
@Getter
@Setter
@AllArgsConstructor()
public class PermissionEvent {
    protected int requestCode;
    protected String[] permissions;
    protected int[] grantResults;
}
