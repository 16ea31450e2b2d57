/*
 * Notification progress states; the constants carry no value, only names and order.
 */
package app.model

/**
 * 通知の状態（開始・更新中・成功・失敗）
 */
enum class NotifyStatus {
    started,
    updating,
    successed,
    failed,
}
