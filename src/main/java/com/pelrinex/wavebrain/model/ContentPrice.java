/*
 * Read-only recharge package whose name, content and price are all strings with no setters, so
 * nothing here computes with the price.
 */
package com.pelrinex.wavebrain.model;

/**
 * One recharge package. price is display text.
 */
public class ContentPrice {
    private String goodsName;
    private String price;
    private String content;

    public String getGoodsName() {
        return goodsName;
    }

    public String getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }
}
