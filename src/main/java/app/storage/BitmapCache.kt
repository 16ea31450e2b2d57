/*
 * Process-wide LRU cache of bitmaps by string key, capped at one eighth of the VM's maximum heap,
 * with both the cap and each entry's size measured in kilobytes.
 */
package app.storage

import android.graphics.Bitmap
import android.util.LruCache

object BitmapCache {
    private val cache: LruCache<String, Bitmap>

    /**
     * キャッシュに配分するメモリの割合。
     */
    private const val fraction = 8

    init {
        // 最大メモリを取得する
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()

        // メモリキャッシュのサイズは利用可能メモリの1/8とする。
        val cacheSize = maxMemory / fraction

        cache = object : LruCache<String, Bitmap>(cacheSize) {
            override fun sizeOf(key: String, bitmap: Bitmap?): Int {
                // Uses integer division, so a 1080×1920 ARGB_8888 bitmap (rowBytes 4320) counts as
                // 8100 KB against a cap of 32768 KB on a 256 MB heap.
                return (bitmap?.rowBytes ?: 0) * (bitmap?.height ?: 0) / 1024
            }
        }
    }

    fun clear() = cache.evictAll()
    operator fun get(key: String) = cache.get(key)
    fun put(key: String, image: Bitmap) = cache.put(key, image)
}
