/*
 * Wraps a public list of Loyalty records under the field name loyalty.
 */
package com.talmelor.models;

import java.util.ArrayList;

public class Loyalties {
    public ArrayList<Loyalty> loyalty;
}
