package com.pelrinex.wavebrain.model;

/**
 * Answer of order/getContent: a title and the packages in list.
 */
public class ContentPriceResult extends Result<ContentPrice> {
    private String title;

    public String getTitle() {
        return title;
    }
}
