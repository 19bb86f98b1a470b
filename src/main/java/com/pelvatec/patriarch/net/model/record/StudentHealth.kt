/*
 * Serializable, read-only health item: name, image, exception code and value.
 */
package com.pelvatec.patriarch.net.model.record

import java.io.Serializable

class StudentHealth(val name: String, val image: String, val exception: Int, val value: String) :
    Serializable
