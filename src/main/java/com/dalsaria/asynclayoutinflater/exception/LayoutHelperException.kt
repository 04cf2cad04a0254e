/*
 * Exception carrying a message string, also exposed as the exception property.
 */
package com.dalsaria.asynclayoutinflater.exception

data class LayoutHelperException(val exception: String) : Exception(exception)
