/*
 * Turns an end time of day, stored in DLSharedPreference, into minute offsets and into business
 * dates relative to a given Date. Each method reads the preference on every call. An unset end
 * time gives "0", the input date or an exception, depending on the method. Dated strings are built
 * as a yyyyMMdd date, a space and the stored time. Parsing with yyyyMMddHHmmss succeeds only when
 * that joined form fits the pattern.
 */
package com.sysatix.tsubame.common

import app.model.DateFormatPattern
import java.util.Calendar
import java.util.Date

object ClockSource {

    /**
     * 終了時刻のオフセット(分)から12時間分を引いた値を文字列で返す。
     */
    fun noonOffsetMinutes(): String {
        val endOffset = endTimeOffsetMinutes()
        var result = endTimeOffsetMinutes()
        val noon = DateFormatter.parse("12:00:00", DateFormatPattern.hHmmss)
        if (noon != null) {
            val calendar = Calendar.getInstance()
            calendar.time = noon
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            // The hour read back from the parsed noon is multiplied by -60 and added. With hour
            // 12, an end time read as 05:30 gives -330 - 720 = -1050. If noon fails to parse, the
            // end offset is returned unchanged.
            result = (endOffset.toInt() + hour * -60).toString()
        }
        return result
    }

    /**
     * 保存された終了時刻を分に換算し、負の値の文字列で返す。
     * 終了時刻が未設定の場合は"0"。
     */
    fun endTimeOffsetMinutes(): String {
        val endTime = storedEndTime()
        if (endTime.isEmpty()) {
            return 0.toString()
        }
        var minutes = 0
        val date = DateFormatter.parse(endTime, DateFormatPattern.hHmmss)
        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        }
        // An end time that fails to parse leaves minutes at 0 and returns "0". An end time read as
        // 05:30 gives 330 and returns "-330".
        return (minutes * -1).toString()
    }

    /**
     * 当日の終了日時が基準日時より後の場合は、終了日時の前日を返す。
     * それ以外は基準日時をそのまま返す。
     */
    fun businessDate(from: Date): Date {
        val endDateTime = endDateTimeString(from)
        val end = DateFormatter.parse(endDateTime, DateFormatPattern.yyyyMMddHHmmss)
        // An unset end time yields an empty string, which fails to parse, so from is returned. For
        // example, from 03:00 with end 05:00 on the same day gives 05:00 of the previous day,
        // while from 06:00 is returned as is.
        if (end != null && end.after(from)) {
            val calendar = Calendar.getInstance()
            calendar.time = end
            calendar.add(Calendar.DATE, -1)
            return calendar.time
        }
        return from
    }

    /**
     * 指定日付と保存された終了時刻を連結した文字列を返す。
     * 終了時刻が未設定の場合は空文字。
     */
    fun endDateTimeString(from: Date): String {
        val endTime = DLSharedPreference.sysatixEndTime.get() ?: return ""
        return DateFormatter.format(from, DateFormatPattern.yyyyMMdd) + " " + endTime
    }

    fun storedDate(): String {
        return DLSharedPreference.sysatixDate.get() ?: ""
    }

    /**
     * 終了日時の1日と12時間後の日時を文字列で返す。
     * 変換できない場合はDLExceptionを投げる。
     */
    fun nextDayNoonAfterEnd(date: Date): String {
        val endDateTime = endDateTimeString(date)
        val end = DateFormatter.parse(endDateTime, DateFormatPattern.yyyyMMddHHmmss)
        val shifted = if (end != null) {
            val calendar = Calendar.getInstance()
            calendar.time = end
            calendar.add(Calendar.DATE, 1)
            calendar.add(Calendar.HOUR_OF_DAY, 12)
            calendar.time
        } else {
            null
        }
        if (end != null && shifted != null) {
            return DateFormatter.format(shifted, DateFormatPattern.yyyyMMddHHmmss)
        }
        // The first stack frame supplies this method's class, name and line for the DLException,
        // which is also thrown when no end time is stored.
        val element = Throwable().stackTrace[0]
        throw DLException(
            DLException.codeE1056,
            "日付変換失敗",
            "param: date:$date",
            element.className,
            element.methodName,
            element.lineNumber.toString()
        )
    }

    fun storedEndTime(): String {
        return DLSharedPreference.sysatixEndTime.get() ?: ""
    }

}
