package app.parcel

import app.model2.GameRecord2

/**
 * 日別データのプレイヤーの 1 グループ（店内・オンライン）
 */
class DayDataGroup(val label: DayDataList.PlayerType, val items: List<GameRecord2>)
