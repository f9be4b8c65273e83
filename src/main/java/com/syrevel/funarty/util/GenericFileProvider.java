/*
 * An empty subclass that inherits all FileProvider behaviour unchanged.
 */
package com.syrevel.funarty.util;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
