/*
 * Declares an abstract ProgressHolder subtype that is built with a null argument.
 */
package com.sysatix.dlapp.views.holders

abstract class NewProgressHolder protected constructor() : ProgressHolder(null)
