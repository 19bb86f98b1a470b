/*
 * Base class whose subclasses must supply a string tag through tagStr.
 */
package com.pelvatec.patriarch.net.model;

public abstract class BaseLinkBean {
    public abstract String tagStr();
}
