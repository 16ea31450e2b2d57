package league

/**
 * ライブリーグ情報: one entry of a friend profile's LEAGUE_LIST as the server sends it. Nothing in
 * the app reads its fields.
 */
class LeagueInfo
