package app.ui.components

/**
 * NotoSans font weights. value is the family type that NotoSanTypeface.getFont and
 * NotoSansTextView take: 1 is bold, anything else regular.
 */
enum class NotoSansWeight(val value: Int) {
    Regular(0),
    Bold(1),
}
