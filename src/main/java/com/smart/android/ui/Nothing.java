/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.smart.android.ui;

public class Nothing {
}
