/*
 * Declares an empty class with no members or behavior.
 */
package com.pelvatec.patriarch.net.test

class NetWorkManager
