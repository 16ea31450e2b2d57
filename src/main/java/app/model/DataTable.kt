package app.model

/**
 * The prefix marks the group: i_ for play or card information, r_ for read-only, u_ for user data.
 */
public enum class DataTable(var value: String) {
    // ["i_c_": Card information]
    cardMonthlyStatsHistory("i_c_mly_sts_his"),
    cardStatsHistory("i_c_sts_his"),
    // ["i_p_": Play information]
    playAdditionalCricket("i_p_add_cri"),               //プレイ追加情報: クリケットのスコア凡例
    playAdditionalZeroOne("i_p_add_zo"),                //プレイ追加情報: ゼロワンのスコア凡例
    playLog("i_p_log"),                               //プレイログ
    playResult("i_p_rslt"),                             //プレイ結果
    /**
     * Each same-day key inserts tdy_ after i_p_ and has a twin without it.
     */
    playTodayAdditionalCricket("i_p_tdy_add_cri"),      //当日限定プレイ追加情報
    playTodayAdditionalZeroOne("i_p_tdy_add_zo"),       //当日限定プレイ追加情報: ゼロワンのスコア凡例
    playTodayLog("i_p_tdy_log"),                      //当日限定のプレイログ
    playTodayResult("i_p_tdy_rslt"),                    //プレイ結果
    playTodaySysatixThreeResult("i_p_tdy_thr_rslt"),  //当日限定プレイ結果: 対戦結果
    playTodaySysatixThreeSkillCheck("i_p_tdy_thr_sk"),//当日限定プレイ情報: スキルチェック
    playSysatixThreeResult("i_p_thr_rslt"),           //対戦結果
    playSysatixThreeSkillCheck("i_p_thr_sk"),         //プレイ情報: スキルチェック
    // ["r_" Read-Only Data: 読み取り専用データ]
    accountData("r_a_dat"),                           //アカウント情報
    cardAnniversary("r_c_anv"),                         //アニバーサリー
    cardBestData("r_c_bst_dat"),                        //各種ベストデータ
    cardMemo("r_c_mem"),                              //カードメモ
    cardMonthlyAward("r_c_mly_awd"),                    //月間表彰
    cardTotalAward("r_c_ttl_awd"),                      //累計表彰
    gameData("r_g_dat"),                              //ゲームデータ
    leagueData("r_l_dat"),                            //リーグデータ
    leagueSchedule("r_l_sch"),                          //リーグスケジュール
    leagueTeam("r_l_tm"),                             //リーグ参加チーム
    leagueVsCard("r_l_vs_c"),                           //リーグ対戦カード
    playVsCard("r_p_vs_c"),                           //対戦カード
    shopData("r_sh_dat"),                             //店舗データ
    // ["u_": User information]
    cardData("u_c_dat"),                              //カードデータ
    systemUserData("u_s_uda_dat"),                      //システムユーザーデータ
    // ["r_g_": Games information]
    gameDartsOfTheDeadRank("r_g_dod_rnk"),              //ダーツ・オブ・ザ・デッドランキング
    /**
     * These Queue keys use the i_g_q_ prefix even though they sit under the r_g_ heading.
     */
    groupQueueAnniversary("i_g_q_ani"),              //グループ：Queue: アニバーサリー
    groupQueueHistory("i_g_q_his"),                       //グループ：Queue: ＧＱスタッツ履歴
    /**
     * r_c_ani here and r_c_anv on cardAnniversary are separate keys that differ by one letter.
     */
    groupCardAnniversasy("r_c_ani"),                      //グループ：カードアニバーサリー
    /**
     * Keep this distinct from cardData, which uses u_c_dat.
     */
    groupCardData("r_c_dat"),                               //グループ：カード情報
    groupBaseData("r_g_base"),                              //グループ：グループ基本情報
    groupHistory("r_g_his"),                              //グループ：グループ履歴
    groupInfo("r_g_inf"),                                //グループ：グループ情報
    groupMember("r_g_mem"),                              //グループ：グループメンバー
    groupMyInvite("r_g_minv"),                             //グループ：参加済まいグループ登録情報
    groupWidgetHistory("r_g_whis"),                    //グループ：Widget: ＧＱスタッツ履歴
    groupWidget("r_g_wid"),                            //グループ：Widget: GQ
    groupWidgetImadoko("r_g_wima"),                     //グループ：Widget: いま何処
    //> Expanded Data: 拡張データ
    playerVsList("r_p_vs_lst"),                      //対戦者リスト
    shopVisitList("r_sh_vt_lst"),                       //ダーツバーショートリスト
    //> System information: 運営情報
    systemCardManager("u_s_c_mng"),                     //運営: カード情報
    dartsNews("r_s_drts_nws"),                    //運営からのお知らせ
    /**
     * This key uses the i_c_ prefix even though it is listed under system information.
     */
    ApplicationControll("i_c_app_ctl"),                //アプリケーション制御
}
