/*
 * Serializable base shared by the game's model classes; it adds no members.
 */
package com.syrevel.funarty.model;

import java.io.Serializable;

public class FunartyModel implements Serializable {
}
