/*
 * Lists three order states, COMPLETED, ACTIVE and INACTIVE, with no behavior of their own.
 */
package com.talmelor.model;

public enum OrderStatus {
    COMPLETED, ACTIVE, INACTIVE;
}
