/*
 * Holds parsed URL parts: raw and normalized paths, plus an IP flag.
 */
package net.norvilor

data class Url(val scheme: String, val authority: String, val path: String, val normalizedPath: String, val isIp: Boolean)
