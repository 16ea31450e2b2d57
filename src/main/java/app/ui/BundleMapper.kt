/*
 * Flattens lists of Profile, Booking and Schedule objects, and a Selection of ShareLink choices,
 * into Android Bundles and rebuilds them again. Each list method stores every element as a nested
 * Bundle under its index as a string key plus an Int "size", and the matching bundleTo method
 * loops over that count, so both directions must agree on the same key names. Per-item converters
 * map each model field to a fixed key; nulls become -1, false, a null entry or an absent key, so
 * read-back values can differ from the originals.
 */
package app.ui

import android.os.Bundle
import app.model.NoticeType
import app.model2.Booking
import app.model2.Profile
import app.model2.Schedule
import app.model2.Selection
import app.model2.ShareLink
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.Date

object BundleMapper {

    /**
     * Writing "size" on each pass leaves it at the last index plus one; an empty or null list
     * writes no "size", which reads back as 0. For example, three profiles give keys "0", "1" and
     * "2" and a size of 3.
     */
    fun pageListToBundle(responseList: ArrayList<Profile>?): Bundle {
        return Bundle().also {
            responseList?.forEachIndexed { index, value ->
                it.putBundle(index.toString(), pageToBundle(value))
                it.putInt("size", index + 1)
            }
        }
    }

    fun notificationListToBundle(responseList: ArrayList<Booking>?): Bundle {
        return Bundle().also {
            responseList?.forEachIndexed { index, value ->
                it.putBundle(index.toString(), notificationToBundle(value))
                it.putInt("size", index + 1)
            }
        }
    }

    fun bannerListToBundle(responseList: ArrayList<Schedule>?): Bundle {
        return Bundle().also {
            responseList?.forEachIndexed { index, value ->
                it.putBundle(index.toString(), bannerToBundle(value))
                it.putInt("size", index + 1)
            }
        }
    }

    /**
     * Each choice is cast to ShareLink, so any other element type throws ClassCastException. The
     * feed-level "isUnread" key holds multiple and is separate from the "isUnread" key inside each
     * item's nested Bundle.
     */
    fun newsFeedToBundle(responseList: Selection?): Bundle {
        return Bundle().also {
            responseList?.also { feed ->
                feed.choices?.forEachIndexed { index, value ->
                    it.putBundle(index.toString(), newsToBundle(value as ShareLink))
                    it.putInt("size", index + 1)
                }
                it.putBoolean("isUnread",  feed.multiple?:false)
            }
        }
    }

    /**
     * A null Bundle or a missing "size" gives an empty list, and each index below size must hold a
     * nested Bundle or the !! throws NullPointerException.
     */
    fun bundleToPageList(responseList: Bundle?): ArrayList<Profile> {
        val resultList = ArrayList<Profile>()
        val max = responseList?.getInt("size")?: 0
            for(i in 0 until max) {
                resultList.add(i, bundleToPage(responseList?.getBundle(i.toString())!!))
            }
        return resultList
    }

    /**
     * Reads the same index-and-size layout as bundleToPageList, rebuilding each element with
     * bundleToNotification.
     */
    fun bundleToNotificationList(responseList: Bundle?): ArrayList<Booking> {
        val resultList = ArrayList<Booking>()
        val max = responseList?.getInt("size")?: 0
        for(i in 0 until max) {
            resultList.add(i, bundleToNotification(responseList?.getBundle(i.toString())!!))
        }
        return resultList
    }

    fun bundleToBannerList(responseList: Bundle?): ArrayList<Schedule> {
        val resultList = ArrayList<Schedule>()
        val max = responseList?.getInt("size")?: 0
        for(i in 0 until max) {
            resultList.add(i, bundleToBanner(responseList?.getBundle(i.toString())!!))
        }
        return resultList
    }

    /**
     * A null Bundle returns a fresh Selection with its default fields. Otherwise choices is always
     * set, to an empty list when no "size" was stored, and multiple falls back to false when its
     * key is absent.
     */
    fun bundleToNewsFeed(responseList: Bundle?): Selection {
        val choiceList = ArrayList<ShareLink>()
        val instance = Selection()
        responseList?.also {
            instance.multiple = it.getBoolean("isUnread")
            val max = it.getInt("size")
            for (i in 0 until max) {
                choiceList.add(i, bundleToNews(it.getBundle(i.toString())!!))
            }
            instance.choices = choiceList
        }
        return instance
    }

    /**
     * Keys absent from the Bundle read back as 0, null or false, and a userId stored as -1 comes
     * back as -1 rather than null.
     */
    private fun bundleToPage(bundle: Bundle): Profile {
        return Profile().also {
            it.userId = bundle.getLong("seq")
            it.nickname = bundle.getString("title")
            it.displayName = bundle.getString("text")
            it.bio = bundle.getString("baseurl")
            it.avatar = bundle.getString("imageurl")
            it.verified = bundle.getBoolean("isCardPage")
        }
    }

    private fun pageToBundle(responseValue: Profile): Bundle {
        return Bundle().also {
            it.putLong("seq", responseValue.userId?:-1)
            it.putString("title", responseValue.nickname)
            it.putString("text", responseValue.displayName)
            it.putString("baseurl", responseValue.bio)
            it.putString("imageurl", responseValue.avatar)
            it.putBoolean("isCardPage", responseValue.verified?:false)
        }
    }

    /**
     * The type is stored as the NoticeType value, or as -1 when none is available.
     */
    private fun notificationToBundle(responseValue : Booking): Bundle {
        return Bundle().also {
            it.putLong("seq", responseValue.bookingId?:-1)
            it.putInt("type", responseValue.noticeType?.value?:-1)
            it.putString("text", responseValue.note)
            it.putString("url", responseValue.url)
            it.putBoolean("isCardPage", responseValue.withAuth?:false)
        }
    }

    /**
     * Each try around a !! skips one key when its field is null, so a null priority, linkUrl or
     * iconUrl leaves that key out instead of failing. URLs are stored as their string form.
     */
    private fun bannerToBundle(responseValue: Schedule): Bundle {
        return Bundle().also {
            it.putLong("id", responseValue.seed?:-1)
            it.putString("title", responseValue.kind)
            try {
                it.putInt("priority", (responseValue.priority!!))
            } catch (exception: NullPointerException) {}
            it.putSerializable("viewDate", responseValue.startDate)
            it.putSerializable("viewDateTime", responseValue.endDate)
            try {
                it.putString("baseurl", (responseValue.linkUrl!!).toString())
            } catch (exception: NullPointerException) {}
            try {
                it.putString("imageurl", (responseValue.iconUrl!!).toString())
            } catch (exception: NullPointerException) {}
        }
    }

    /**
     * Uses the same null-skipping pattern as bannerToBundle: a null enabled, shareUrl or imageUrl
     * omits its key.
     */
    private fun newsToBundle(responseValue : ShareLink): Bundle {
        return Bundle().also {
            it.putString("body", responseValue.title)
            try {
                it.putBoolean("isUnread", (responseValue.enabled!!))
            } catch (exception: NullPointerException) {}
            it.putSerializable("viewDate", responseValue.startDate)
            it.putSerializable("viewDateTime", responseValue.endDate)
            try {
                it.putString("baseurl", (responseValue.shareUrl!!).toString())
            } catch (exception: NullPointerException) {}
            try {
                it.putString("imageurl", (responseValue.imageUrl!!).toString())
            } catch (exception: NullPointerException) {}
        }
    }

    private fun bundleToNotification(bundle: Bundle): Booking {
        return Booking().also {
            it.bookingId = bundle.getLong("seq")
            // A stored -1 reads back as a null type. Any other stored type is used as an index into
            // NoticeType.values(), so it must lie between 0 and the number of constants minus one.
            it.noticeType = bundle.getInt("type").let { type -> if (type == -1) null else NoticeType.values()[type] }
            it.note = bundle.getString("text")
            it.url = bundle.getString("url")
            it.withAuth = bundle.getBoolean("isCardPage")
        }
    }

    private fun bundleToBanner(bundle: Bundle): Schedule {
        return Schedule().also {
            it.seed = bundle.getLong("id")
            // An absent "priority" key reads back as 0 rather than null.
            it.priority = bundle.getInt("priority")
            it.kind = bundle.getString("title")
            try {
                // A string that the URL constructor rejects with MalformedURLException leaves
                // linkUrl unset; the same holds for iconUrl below.
                it.linkUrl = URL(bundle.getString("baseurl"))
            } catch (exception: MalformedURLException) {}
            try {
                it.iconUrl = URL(bundle.getString("imageurl"))
            } catch (exception: MalformedURLException) {}
            // The Dates travel through putSerializable, so a missing key yields null through the
            // Date? cast.
            it.startDate = bundle.getSerializable("viewDate") as Date?
            it.endDate = bundle.getSerializable("viewDateTime") as Date?
        }
    }

    private fun bundleToNews(bundle: Bundle): ShareLink {
        return ShareLink().also {
            it.title = bundle.getString("body")
            // An omitted "isUnread" reads back as false, so a null enabled does not survive the
            // round trip.
            it.enabled = bundle.getBoolean("isUnread")
            try {
                it.shareUrl = URL(bundle.getString("baseurl"))
            } catch (exception: MalformedURLException) {}
            try {
                it.imageUrl = URL(bundle.getString("imageurl"))
            } catch (exception: MalformedURLException) {}
            it.startDate = bundle.getSerializable("viewDate") as Date?
            it.endDate = bundle.getSerializable("viewDateTime") as Date?
        }
    }
}
