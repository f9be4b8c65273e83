package com.syrevel.funarty;

/**
 * Empty class with no fields or methods.
 */
public class DataBindingInfo {
}
