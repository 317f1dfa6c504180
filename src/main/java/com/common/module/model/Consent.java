package com.common.module.model;

/**
 * The consent server's privacy-policy answer.
 */
public class Consent {
}
