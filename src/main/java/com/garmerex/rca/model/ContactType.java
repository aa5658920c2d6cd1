package com.garmerex.rca.model;

/**
 * Saved by name, so renaming a constant breaks reading stored contacts.
 */
public enum ContactType {
    /**
     * signifies the contact is an emergency contact of some kind
     */
    EMERGENCY,
    /**
     * signifies the contact is the child's GP
     */
    GP
}
