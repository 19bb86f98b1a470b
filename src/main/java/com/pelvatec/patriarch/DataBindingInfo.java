/*
 * Empty class with no fields or methods of its own.
 */
package com.pelvatec.patriarch;

public class DataBindingInfo {
}
