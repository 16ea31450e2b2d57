/*
 * Open value class pairing a key and value with a country, OS and card id.
 */
package com.sysatix.tsubame.data

open class SpecialParameter(var key: String, var value: String, var countryId: Int, var os: Int, var cardId: Long)
