package com.talmelor.models;

/**
 * The sign-up answer: status and the message shown to the user, as in ApiResponse.
 */
public class ResponseData extends ApiResponse {
}
