/*
 * Builds image file names and relative storage paths from an ImageKind and an id, returning an
 * empty string for any kind a function does not handle. Names and paths differ in shape:
 * getGroupImageFileName gives "/12_icon.jpg" for groupIcon and 12, while getGroupImagePath gives
 * "group/12/icon.jpg".
 */
package app.cursor

import app.model.DateFormatPattern
import app.model.ImageKind
import com.sysatix.tsubame.common.DateFormatter
import java.util.Date
import java.util.Locale

/**
 * ImageKind からグループ画像のファイル名を取得する
 */
fun ImageKind.getGroupImageFileName(groupId: Int): String {
    // Formats with the default locale, whereas the path functions pin Locale.US so the number is
    // formatted the same whatever the device locale.
    val fileName = when(this) {
        ImageKind.groupIcon ->  String.format("/%d_icon.jpg", groupId)
        ImageKind.groupCover -> String.format("/%d_cover.jpg", groupId)
        else -> ""
    }
    return fileName
}

fun ImageKind.getGroupImagePath(groupId: Int): String {
    val fileName = when(this) {
        ImageKind.groupIcon ->  String.format(Locale.US, "group/%d/icon.jpg", groupId)
        ImageKind.groupCover -> String.format(Locale.US, "group/%d/cover.jpg", groupId)
        else -> ""
    }
    return fileName
}

fun ImageKind.getMyDartsImageFileName(cardId: Long, date: Date): String {
    // The date is formatted before the kind is checked, so it is formatted even when the result is
    // empty.
    val dateStr: String = DateFormatter.format(date, DateFormatPattern.yyyyMMdd_no_hyphen)
    val fileName = when (this) {
        ImageKind.myDartsImage -> String.format("%d_%s.png", cardId, dateStr)
        else -> ""
    }
    return fileName
}

fun ImageKind.getMyDartsImagePath(cardId: Long, date: Date): String {
    val dateStr: String = DateFormatter.format(date, DateFormatPattern.yyyyMMdd_no_hyphen)
    val fileName = when (this) {
        // The path ends in .jpg, while the file name built from the same card and date ends in
        // .png.
        ImageKind.myDartsImage -> String.format(Locale.US, "card/%d/mydarts/%s.jpg", cardId, dateStr)
        else -> ""
    }
    return fileName
}

fun ImageKind.getProfileImageFileName(profileId: Long): String {
    val fileName = when(this) {
        ImageKind.profileImage ->  String.format("%d_bustup.png", profileId)
        ImageKind.profileIcon -> String.format("%d_icon.png", profileId)
        else -> ""
    }
    return fileName
}

/**
 * Produces the same names as getProfileImageFileName and differs only in pinning Locale.US for the
 * number.
 */
fun ImageKind.getProfileImageFile(profileId: Long): String {
    val fileName = when(this) {
        ImageKind.profileImage ->  String.format(Locale.US, "%d_bustup.png", profileId)
        ImageKind.profileIcon -> String.format(Locale.US, "%d_icon.png", profileId)
        else -> ""
    }
    return fileName
}

/**
 * Callers that write FileNameFormatter.getGroupImagePath(kind, id) reach the functions above here.
 */
object FileNameFormatter {
    fun getGroupImageFileName(kind: ImageKind, groupId: Int): String = kind.getGroupImageFileName(groupId)
    fun getGroupImagePath(kind: ImageKind, groupId: Int): String = kind.getGroupImagePath(groupId)
    fun getMyDartsImageFileName(kind: ImageKind, cardId: Long, date: Date): String = kind.getMyDartsImageFileName(cardId, date)
    fun getMyDartsImagePath(kind: ImageKind, cardId: Long, date: Date): String = kind.getMyDartsImagePath(cardId, date)
    fun getProfileImageFileName(kind: ImageKind, profileId: Long): String = kind.getProfileImageFileName(profileId)
    fun getProfileImageFile(kind: ImageKind, profileId: Long): String = kind.getProfileImageFile(profileId)
}
