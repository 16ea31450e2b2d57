package app.credentials

/**
 * ローカル DB の更新 1 件。id と type は数字の文字列で渡され、数値として持つ
 * (type 1: checkQuery で確認し無ければ query を実行、type 2: query をそのまま実行)。
 */
class Migration(id: String, val version: String, val checkQuery: String, val query: String, type: String) {
    val id: Int = id.toInt()
    val type: Int = type.toInt()
}
