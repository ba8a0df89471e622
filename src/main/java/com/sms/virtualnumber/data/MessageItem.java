package com.sms.virtualnumber.data;

import java.io.Serializable;

/**
 * The SMS text that get_message answers with for the number held.
 */
public class MessageItem implements Serializable {
    /**
     * The number screen ignores texts of two characters or fewer.
     */
    public MessageItem(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String content;
}
