/*
 * Serializable record pairing an exception code with its creation time.
 */
package com.pelvatec.patriarch.net.model

import java.io.Serializable

class HealthClock(val exception: Int,val createTime: Long):Serializable
