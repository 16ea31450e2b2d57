/*
 * A process-wide singleton, so every reader sees the same mutable session values.
 */
package app.credentials

/**
 * ログイン中のカードのセッション情報（カード ID・アカウント ID・レーティング・国）。0 は未設定。
 */
object UserSession {
    var userId: Long = 0L
    var accountId: Long = 0L
    var rating: Float = 0f
    var countryId: Int = 0
    var countryName: String? = null
    var countryDomain: String? = null
}
