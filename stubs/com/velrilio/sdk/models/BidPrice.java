/*
 * Stand-in for the com.velrilio.sdk mediation host's bid price (an ad source's price and currency).
 * Part of the host stand-in.
 */
package com.velrilio.sdk.models;

public class BidPrice {
    public static final String CNY = "CNY";

    private final String price;
    private final String currency;

    public BidPrice(String price) {
        this(price, CNY);
    }

    public BidPrice(String price, String currency) {
        this.price = price;
        this.currency = currency;
    }

    public String getPrice() {
        return price;
    }
}
