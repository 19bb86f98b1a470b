package com.pelvatec.patriarch.net.model.base;

import java.io.Serializable;

/**
 * 所有Model的基类，实现了 {@link Serializable}。
 */
public class Base implements Serializable {

}
