package com.talmelor;

import com.talmelor.httpConnect.Cons;

public class Config {
    // Menu images are loaded from ADMIN_PANEL_URL + "/" + image name.
    public static final String ADMIN_PANEL_URL = Cons.SERVER + "/images";
}
