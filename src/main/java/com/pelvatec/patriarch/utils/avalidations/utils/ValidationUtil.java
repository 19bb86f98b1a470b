package com.pelvatec.patriarch.utils.avalidations.utils;

/**
 * Base of the validators; they share no code yet.
 */
public class ValidationUtil {
}
