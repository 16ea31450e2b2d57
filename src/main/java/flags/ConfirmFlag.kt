/*
 * Holds one flag that starts false; callers set it once they have acted.
 */
package flags

/**
 * 一度だけ処理したことを記録するフラグ
 */
class ConfirmFlag {
    var confirmed: Boolean = false
}
