/*
 * Serializable pair of an int purchase value and a purchase token string, with getters, setters
 * and public fields.
 */
package com.sms.virtualnumber.data;

import java.io.Serializable;

public class PurchaseItem implements Serializable {
    /**
     * The int comes first here, although the token field is declared before it.
     */
    public PurchaseItem(int purchase, String purchase_token) {
        this.purchase_token = purchase_token;
        this.purchase = purchase;
    }

    public int getPurchase() {
        return purchase;
    }

    public String getPurchase_token() {
        return purchase_token;
    }

    public void setPurchase(int purchase) {
        this.purchase = purchase;
    }

    public void setPurchase_token(String purchase_token) {
        this.purchase_token = purchase_token;
    }

    public String purchase_token;
    public int purchase;
}
