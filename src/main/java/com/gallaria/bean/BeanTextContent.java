package com.gallaria.bean;

/**
 * A piece of read-along text content. It serves only as an element type; no member is read.
 */
public class BeanTextContent {
}
