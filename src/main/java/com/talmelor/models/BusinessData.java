/*
 * Read-only business record: company name, four address parts and a logo path under the server's
 * image root. It is Serializable so StoreActivity can receive it as an intent extra.
 */
package com.talmelor.models;

import java.io.Serializable;

public class BusinessData implements Serializable {
    String company_name;
    String address;
    String city;
    String state;
    String country;
    String logo;

    public String getCompany_name() {
        return company_name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getLogo() {
        return logo;
    }
}
