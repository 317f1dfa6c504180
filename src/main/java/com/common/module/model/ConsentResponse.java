package com.common.module.model;

/**
 * The consent server's answer to a posted selection.
 */
public class ConsentResponse {
}
