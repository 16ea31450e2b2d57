/*
 * Maps image requests carried in an AppPreferences object onto S3 transfer helpers and onto files
 * in the app cache directory. Each of the three image kinds (my-darts, group and profile) has its
 * own private path builder, which joins context.cacheDir.path with a file name from
 * FileNameFormatter. For each kind, the download and cached-lookup methods call the same builder,
 * so they resolve the same path from the same keys. Upload methods pass only an image format,
 * while delete and download also pass the computed path. The Boolean methods return true
 * unconditionally, and the getCached methods only check File.exists, reporting a null path when
 * the file is absent.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import app.cursor.FileNameFormatter
import app.model.ImageFormat
import app.model.ImageKind
import com.sysatix.tsubame.aws.DLAWSS3ForDL3ProfileImage
import com.sysatix.tsubame.aws.DLAWSS3ForDLAppImage
import com.sysatix.tsubame.common.AppPreferences
import app.model3.GroupImageDetail
import java.io.File
import java.util.ArrayList
import java.util.Date
import app.model2.Hint
import app.model2.ProfileImageDetail

class ImageManager(_context: Context) {

    /**
     * Used for the cache directory and handed to each S3 helper. The helpers are created anew on
     * every call rather than kept as fields.
     */
    private var context: Context = _context

    // グループ画像キャッシュパスを取得する
    private fun getCachedGroupImagePath(groupId: Int, fileType : ImageKind): String {
        return context.cacheDir.path + FileNameFormatter.getGroupImageFileName(fileType, groupId)
    }

    // マイダーツ画像キャッシュパスを取得する
    private fun getCachedMyDartsImagePath(cardId: Long, fileDate : Date, fileType : ImageKind): String {
        return context.cacheDir.path + FileNameFormatter.getMyDartsImageFileName(fileType, cardId, fileDate)
    }

    // プロフィール画像キャッシュパスを取得する
    private fun getCachedProfileImagePath(pictId: Long, fileType : ImageKind): String {
        return context.cacheDir.path + FileNameFormatter.getProfileImageFileName(fileType, pictId)
    }

    // MARK: - マイダーツ画像

    // マイダーツ画像削除
    fun deleteImage(param: AppPreferences): Boolean {
        // The path depends on card id, date and image kind, so a delete must be given the same
        // three values as the earlier download to address the same file.
        val path = getCachedMyDartsImagePath(param.cardId, param.date, param.imageType)
        DLAWSS3ForDLAppImage(context).deleteImage(param, path)
        return true
    }

    // マイダーツ画像アップロード
    fun uploadMyDartsImage(param: AppPreferences): Boolean {
        // My-darts uploads are sent as JPEG, and no cache path is passed to the helper.
        DLAWSS3ForDLAppImage(context).uploadMyDartsImage(param, ImageFormat.jpg)
        return true
    }

    // マイダーツ画像ダウンロード
    fun downloadMyDartsImage(param: AppPreferences): Boolean {
        val path = getCachedMyDartsImagePath(param.cardId, param.date, param.imageType)
        DLAWSS3ForDLAppImage(context).downloadMyDartsImage(param, path)
        return true
    }

    // キャッシュ済みマイダーツ画像(ローカルファイルパス)を取得する

    fun getCachedImage(param: AppPreferences): Hint {
        // The Hint keeps the card id and kind even when the file is missing, so callers get a
        // record with a null path rather than no record.
        val path = getCachedMyDartsImagePath(param.cardId, param.date, param.imageType)
        return Hint(
            param.cardId,
            param.imageType,
            if (!File(path).exists()) null else path)
    }

    // MARK: - クルー画像

    // グループ画像アップロード
    fun uploadGroupImage(param: AppPreferences): Boolean {
        DLAWSS3ForDLAppImage(context).uploadGroupImage(param, ImageFormat.jpg)
        return true
    }

    // グループ画像ダウンロード
    fun downloadGroupImage(param: AppPreferences): Boolean {
        val path = getCachedGroupImagePath(param.groupId, param.imageType)
        DLAWSS3ForDLAppImage(context).downloadGroupImage(param, path)
        return true
    }

    // クルー画像のキャッシュ済みローカルパスを返す(ファイルが無い場合はnull)

    fun getCachedImages(param: AppPreferences): List<GroupImageDetail> {
        // groupImageInfos is a list of maps from group id to image kind, and each map entry yields
        // one GroupImageDetail, in list order and then map order. For example, [{5: A, 7: B}]
        // gives two details, each with a null path if its file is not cached. An empty list gives
        // an empty result.
        val result = param.groupImageInfos
        val imageList: ArrayList<GroupImageDetail> = ArrayList()

        for (dic in result) {
            for (pair in dic.entries) {
                val path = getCachedGroupImagePath(pair.key, pair.value)
                imageList.add(
                    GroupImageDetail(
                        pair.key,
                        pair.value,
                        if (!File(path).exists()) null else path
                    )
                )
            }
        }
        return imageList
    }

    // MARK: - プロフィール画像

    // プロフィール画像アップロード
    fun uploadProfileImage(param: AppPreferences): Boolean {
        // Profile images go up as PNG, unlike the JPEG used for my-darts and group images.
        DLAWSS3ForDL3ProfileImage(context).uploadProfileImage(param, ImageFormat.png)
        return true
    }

    // プロフィール画像ダウンロード
    fun downloadProfileImage(param: AppPreferences): Boolean {
        // The card id stands in as the picture id here, whereas getCachedProfileImages builds its
        // paths from the map keys in profileImageInfos.
        val path = getCachedProfileImagePath(param.cardId, param.imageType)
        DLAWSS3ForDL3ProfileImage(context).downloadProfileImage(param, path)
        return true
    }

    // プロフィール画像のキャッシュ済みローカルパスを返す(ファイルが無い場合はnull)

    fun getCachedProfileImages(param: AppPreferences): List<ProfileImageDetail> {
        val result = param.profileImageInfos
        val imageList: ArrayList<ProfileImageDetail> = ArrayList()
        for (dic in result) {

            for (pair in dic.entries) {

                val path = getCachedProfileImagePath(pair.key, pair.value)
                imageList.add(
                    ProfileImageDetail(
                        pair.key,
                        pair.value,
                        if (!File(path).exists()) null else path
                    )
                )
            }
        }
        return imageList
    }
}
