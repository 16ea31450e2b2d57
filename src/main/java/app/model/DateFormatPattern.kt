/*
 * Holds date and time pattern strings under enum constants; each constant name mirrors its
 * pattern, with suffixes marking slash separators or no hyphens.
 */
package app.model

enum class DateFormatPattern(var value: String) {
    yyyyMM("yyyy-MM"),
    yyyyMMdd("yyyy-MM-dd"),
    yyyyMMdd_no_hyphen("yyyyMMdd"),
    yyyyMMddOfSlash("yyyy/MM/dd"),
    yyyyMMddHHmmss("yyyy-MM-dd HH:mm:ss"),
    yyyyMMddHHmmssOfSlash("yyyy/MM/dd HH:mm:ss"),
    yyyyMMddHHmmOfSlash("yyyy/MM/dd HH:mm"),
    yyyyMMddHHmmss_SSS("yyyyMMddHHmmss.SSS"),
    hHmmss("HH:mm:ss")
}
