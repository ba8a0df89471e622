package com.sms.virtualnumber.data;

import java.io.Serializable;

/**
 * The ret value of a release: 0 when the number was freed.
 */
public class ReleaseItem implements Serializable {
    public ReleaseItem(int ret) {
        this.ret = ret;
    }

    /**
     * Kept as the server's raw int, so any code other than 0 survives.
     */
    public int ret;
}
