/*
 * Serializable pair of an id and a check_img string. Both fields are public as well as reachable
 * through getters and setters.
 */
package com.sms.virtualnumber.data;

import java.io.Serializable;

public class CheckItem implements Serializable {
    public CheckItem(String id, String check_img) {
        this.id = id;
        this.check_img = check_img;
    }

    public String getCheck_img() {
        return check_img;
    }

    public String getId() {
        return id;
    }

    public void setCheck_img(String check_img) {
        this.check_img = check_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String id;
    public String check_img;
}
