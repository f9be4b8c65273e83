/*
 * Declares an empty public class with no fields or methods.
 */
package com.syrevel.funarty;

public class DataBindingInfo {
}
