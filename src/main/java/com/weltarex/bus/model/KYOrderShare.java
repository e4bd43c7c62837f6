package com.weltarex.bus.model;

/**
 * Order share texts (ky12308_order_detail_share_activity_config).
 */
public class KYOrderShare {
    public String text_title;
    public String text_desc;
}
