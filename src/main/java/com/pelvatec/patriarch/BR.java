/*
 * Assigns integer ids to the data-binding variable names used by the bindings.
 */
package com.pelvatec.patriarch;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;

  public static final int infoClick = 2;
}
