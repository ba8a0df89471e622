package com.sms.virtualnumber.data;

import java.io.Serializable;

/**
 * The coin balance that get_balance answers with.
 */
public class BalanceItem implements Serializable {
    /**
     * Serializable, so it can be put into an Intent or a Bundle.
     */
    public BalanceItem(int balance) {
        this.balance = balance;
    }

    public int getBalance() {
        return balance;
    }

    public int balance;
}
