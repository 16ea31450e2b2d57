package app.model

/**
 * 利用可能な画像の形式
 *
 * value 画像の形式
 */
enum class ImageFormat constructor(var value: String) {
    /**
     * Each value is the MIME type string for that format.
     */
    jpg("image/jpeg"),
    png("image/png");
}
