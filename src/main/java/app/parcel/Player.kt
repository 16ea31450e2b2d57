package app.parcel

/**
 * 日別データの一覧の 1 行（名前）
 */
class Player(val name: String?)
