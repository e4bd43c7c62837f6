package com.weltarex.bus.model;

/**
 * The customer service config (ky12308_home_config_customer_service).
 */
public class CustomerServiceModel {
}
