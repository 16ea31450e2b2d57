/*
 * Login's next step: nothing, card selection, or billing check with cards.
 */
package app.model

/**
 * ログイン時のカード選択・課金確認の要否
 */
enum class CardSelectMode {
    nothing,
    cardList,
    kakinAndCardList,
}
