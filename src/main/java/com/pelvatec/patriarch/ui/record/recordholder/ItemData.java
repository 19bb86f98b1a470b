/*
 * Contract for list items that expose an integer view type.
 */
package com.pelvatec.patriarch.ui.record.recordholder;

public interface ItemData {
    int getType();
}
