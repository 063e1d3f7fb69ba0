/*
 * Callback that receives a check-in answer as a raw string.
 */
package com.talmelor.services;

public interface CheckInListener {
    void checkInResponse(String response);
}
