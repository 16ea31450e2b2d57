/*
 * Records, per device, which tip cards were dismissed for which group by writing marker files
 * under filesDir/tips/<card name>/<cardId>/<groupId>. close creates the marker file and isClosed
 * checks for it. Each constant can also report itself closed from the group's data, whether or not
 * a marker exists.
 */
package app.storage

import android.content.Context
import app.model3.GroupInfo
import java.io.File

/**
 * 端末から見られるヒントカード.
 * この enum は端末用であり、サーバの状態とは同期していない.
 */
enum class TipCard {
    MemberInvitation {
        override fun isClosed(context: Context, group: GroupInfo): Boolean {
            val parent = super.isClosed(context, group)
            // A null memberCount counts as 0, so the card stays open until the group has at least
            // two members.
            val memberCount = group.memberCount ?: 0

            return parent || memberCount > 1
        }
    },
    HomeShopSetting {
        override fun isClosed(context: Context, group: GroupInfo): Boolean {
            val parent = super.isClosed(context, group)

            return parent || group.homeShop != null
        }
    };

    companion object {
        private const val TIPS = "tips"
    }

    private fun buildCardIdDir(context: Context?, cardId: String): File {
        return File(context?.filesDir, TIPS).run {
            File(this, this@TipCard.name).run {
                File(this, cardId)
            }
        }
    }

    fun close(context: Context?, group: GroupInfo) {
        val cardId = AppPrefs(context).cardId
        // Without a cardId nothing is written, and the base isClosed then reports false.
        if (cardId.isNullOrEmpty()) return

        val dir = buildCardIdDir(context, cardId)
        val file = File(dir, "${group.groupId}")
        if (!dir.exists()) {
            val created = dir.mkdirs()
            if (!created) return
        }
        // createNewFile returns false without error when the marker already exists, so closing
        // twice has no further effect.
        file.createNewFile()
    }

    open fun isClosed(context: Context, group: GroupInfo): Boolean {
        val cardId = AppPrefs(context).cardId
        if (cardId.isNullOrEmpty()) return false

        val dir = buildCardIdDir(context, cardId)
        val file = File(dir, "${group.groupId}")

        return file.exists()
    }
}
