/*
 * One no-argument callback, setAmount; implementers decide what it updates.
 */
package com.talmelor.utils;

public interface ComboListener {
    void setAmount();
}
