/*
 * Empty public class with no fields, methods or behaviour.
 */
package com.smart.android.storage;

public class Nothing {
}
