package com.sysatix.dlapp.views.adapters

import app.model3.Score

/**
 * 得点を表示するためのカスタムクラス
 *
 * フィールド変数には各人に対して付与されたランキング順位、Score オブジェクトを持つ
 *
 * @property ranking ユーザーのランキング順位
 * @property score   ユーザーの得点
 */
abstract class ScoreItem(
    val ranking: Int,
    val score: Score
) : GroupDetailAdapter.GroupDetailItem {
}
