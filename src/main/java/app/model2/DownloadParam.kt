package app.model2

/**
 * プレイヤーのプロフィール（カード ID と名前）
 */
class DownloadParam {
    var id: Long? = null
    var name: String? = null
}
