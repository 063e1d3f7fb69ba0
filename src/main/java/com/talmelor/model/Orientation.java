/*
 * Names two layout directions, VERTICAL and HORIZONTAL, with no extra behavior.
 */
package com.talmelor.model;

public enum Orientation {
    VERTICAL, HORIZONTAL;
}
