package com.sysatix.dlapp.views.adapters

import app.model3.CardPlay

/**
 * @property playingMemberFirst    -現在プレイ中のメンバーの中で、一番最初にプレイした人
 * @property playingMemberSecond   -現在プレイ中のメンバーの中で、二番目にプレイしている人
 * @property playingMemberThird    -現在プレイ中のメンバーの中で、三番目にプレイしている人
 */
class PlayingMemberPager(val playingMemberFirst: CardPlay,
                         val playingMemberSecond: CardPlay?,
                         val playingMemberThird: CardPlay?)
