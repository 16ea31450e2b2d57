package com.sysatix.tsubame.common

import android.icu.util.Calendar
import app.model.DateFormatPattern
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale

object DateFormatter {

    /**
     * 日付を指定されたフォーマットの文字列に変換する。
     * @param date 変換元の日付。
     * @param formatType 出力形式。
     * @return 変換後の文字列。
     *
     */
    fun format(date: Date, formatType: DateFormatPattern): String {

        // A new SimpleDateFormat is made per call because instances are not thread-safe. It uses
        // ASCII digits (Locale.US) and the default time zone.
        val sdf = SimpleDateFormat(formatType.value, Locale.US)
        val formattedDate = sdf.format(date)

        return formattedDate
    }

    /**
     * 日付を指定されたフォーマットの文字列に変換する。
     * @param date 変換元の日付。
     * @param dateFormat 出力形式。
     * @return 変換後の文字列。
     *
     */
    fun format(date: Date, dateFormat:String): String {

            val sdf = SimpleDateFormat(dateFormat, Locale.US)
            val formattedDate = sdf.format(date)

            return formattedDate
    }

    /**
     * 文字列を日付に変換する。
     * @param from 変換元の文字列。
     * @param formatType 変換元のフォーマット形式。
     * @return 変換後の日付。
     * 例外発生時はnull。
     */
    fun parse(from: String, formatType: DateFormatPattern): Date? {
        val sdf = SimpleDateFormat(formatType.value, Locale.US)
        var to: Date? = null
        try {
            // Only ParseException becomes null. SimpleDateFormat is lenient by default and may
            // accept a string that only begins with a matching prefix.
            to = sdf.parse(from)

        } catch (e: ParseException) {
            to = null
        }

        return to
    }

    fun addMonths(now: Date, months: Int): Date {

        // This is android.icu.util.Calendar. Adding months clamps the day, so the 31st plus one
        // month lands on the last day of a shorter month.
        val calendar = Calendar.getInstance()
        calendar.time = now

        calendar.add(Calendar.MONTH, months)

        return calendar.time
    }

    fun addDays(now: Date, days: Int): Date {

        val calendar = Calendar.getInstance()
        calendar.time = now

        calendar.add(Calendar.DATE, days)

        return calendar.time
    }


    /**
     * 2つの日付を比較する。
     * @param date1 比較対象1。
     * @param date2 比較対象2。
     * @param dateFormat 日付のフォーマット形式。
     * @return date1 < date2の場合に、負の値、
     *           date1 = date2の場合に、0、
     *           date1 > date2の場合に、正の値。
     *           パースに失敗した場合はnull。
     */
    fun compare(date1: String?, date2: String?, dateFormat:DateFormatPattern): Int? {

        // 日付文字列をDate型に変換
        if (date1 == null || date2 == null) {
            // A null input gives the same null as a parse failure, so callers cannot tell the two
            // apart.
            return null
        }

        val dt1 = parse(date1, dateFormat)
        val dt2 = parse(date2, dateFormat)

        if(dt1 == null || dt2 == null) {
            return null
        }

        // Date.compareTo returns -1, 0 or 1.
        return dt1.compareTo(dt2)
    }

    /**
     * fromDateStrとtoDateStrの差を算出する
     * @param fromDateStr 起点となる時刻(String)
     * @param toDateStr 終点となる時刻(String)
     * @param diffUnit どの単位で差異を生成したいか
     */
    fun between(fromDateStr: String, toDateStr: String, diffUnit: ChronoUnit): Long {
        val formatter = DateTimeFormatter.ofPattern(DateFormatPattern.yyyyMMddHHmmss.value)
        // Unlike parse, a mismatched string throws DateTimeParseException here instead of
        // returning null.
        val fromDateTime = LocalDateTime.parse(fromDateStr, formatter)
        val toDateTime = LocalDateTime.parse(toDateStr, formatter)
        // The result is truncated toward zero and is negative when to is before from. Example: 90
        // minutes in HOURS gives 1.
        val diffTime = diffUnit.between(fromDateTime, toDateTime)
        return diffTime
    }


    fun hoursToMillis(hours: Int): Long {
        // The Long literals keep the product in Long. Example: 2 gives 7,200,000, and 1000 hours
        // (3.6e9) would overflow Int.
        return hours * 60L * 60L * 1000L
    }

    /**
     * 指定時間が経過したかをチェックするメソッド
     * @param durationMillis 判定基準となる経過時間（ミリ秒）（例：3600_000 は 1時間）
     * @param startMillis 判定開始時の時刻ミリ秒（例：レスポンス受信やメッセージ発出時刻）
     * @return 現在時刻が startMillis + duration 以降であれば true
     *
     * 例:
     * val start = System.currentTimeMillis()
     * if (isElapsed(5 * 60 * 1000, start)) { // 5分経過判定
     *     // 処理
     * }
     */
    fun isElapsed(durationMillis: Long, startMillis: Long): Boolean {
        val now = System.currentTimeMillis()
        // The check is inclusive: exactly startMillis + durationMillis already counts as elapsed.
        return now >= startMillis + durationMillis
    }




    fun toDate(date: LocalDate): Date {
        // Midnight is taken in the device's default time zone.
        return Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant())
    }

}
