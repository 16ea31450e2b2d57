package listener

/**
 * Told the new and the old size each time a chart view changes size.
 */
fun interface OnSizeChangedListener {
    fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int)
}
