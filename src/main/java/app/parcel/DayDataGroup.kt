package app.parcel

/**
 * 日別データのプレイヤーの 1 グループ（店内・オンライン）
 */
class DayDataGroup(val label: DayDataList.PlayerType, val items: List<Player>)
