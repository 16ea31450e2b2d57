/*
 * Direction of a data fetch; the constants carry no value.
 */
package app.model

/**
 * データを取得する向き
 */
enum class CountType {
    forward,
    backward,
}
