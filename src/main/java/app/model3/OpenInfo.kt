/*
 * Pairs a group with its open setting; either one may be null.
 */
package app.model3

/**
 * グループごとの公開設定
 */
class OpenInfo {
    var groupInfo: GroupInfo? = null
    var openInfoSetting: OpenInfoSetting? = null
}
