/*
 * Categories passed to DlLogger, each with a string value; groupComment's value holds a space,
 * unlike the others.
 */
package app.model

/**
 * ログのカテゴリ
 *
 * value ログのカテゴリを表す値。
 */
enum class LogCategory constructor(var value: String) {
    memo            ("memo"),
    feedback        ("feedback"),
    dashboard       ("dashboard"),
    connection      ("connection"),
    db              ("db"),
    loginInfo       ("loginInfo"),
    groupComment    ("group comment"),
    log             ("log"),
    etc             ("etc");
}
