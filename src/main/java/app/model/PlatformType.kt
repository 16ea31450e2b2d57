package app.model

/**
 * 端末の OS 種別。SpecialParameter の os と比べる（0 はすべての OS）。
 */
enum class PlatformType(var value: Int) {
    android(2),
}
