package app.model2

/**
 * DL3 のプレイ結果 1 行（列 PRID, ADS, RVAR, JFN, AVX, AVY, AR, GASLUX, GASLUY, GASRDX, GASRDY）
 */
class Sysatix3PlayResult(
    val prid: Long?, val ads: Float?, val rvar: Long?, val jfn: String?,
    val avx: Float?, val avy: Float?, val ar: Double?,
    val gaslux: Float?, val gasluy: Float?, val gasrdx: Float?, val gasrdy: Float?
)
