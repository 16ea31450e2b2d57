/*
 * Holds one page of a friend list: a date, the page's friends and a total. Every field is null
 * until it is set.
 */
package app.model2;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.List;

/*
 * フレンド一覧の 1 ページ（基準日時・フレンド・全件数）
 */
public class Layout {

    private Date date;
    private List<FriendData> friends;
    private Integer total;

    @Nullable
    public final Date getDate() { return this.date; }
    public final void setDate(@Nullable Date date) { this.date = date; }

    @Nullable
    public final List<FriendData> getFriends() { return this.friends; }
    public final void setFriends(@Nullable List<FriendData> friends) { this.friends = friends; }

    @Nullable
    public final Integer getTotal() { return this.total; }
    public final void setTotal(@Nullable Integer total) { this.total = total; }
}
