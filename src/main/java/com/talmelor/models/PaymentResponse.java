/*
 * One payment method from the payment_methods endpoint. Gson fills id, payment_method and key by
 * those names, and the class offers only getters for reading them.
 */
package com.talmelor.models;

/**
 * A payment method, with the same keys that MainActivity.getPaymentDetails reads.
 */
public class PaymentResponse {
    String id;
    String payment_method;
    String key;

    public String getId() {
        return id;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "PaymentResponse{" +
                "id='" + id + '\'' +
                ", payment_method='" + payment_method + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
