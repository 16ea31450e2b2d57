/*
 * Holds one game category's play count with a total alongside it. All three fields are null until
 * set, and nothing here checks that count stays within total.
 */
package app.model2;

import androidx.annotation.Nullable;

import app.model.GameCategory;

/*
 * ゲーム種別ごとのプレイ回数
 */
public class PlayCount {

    private GameCategory category;
    private Integer count;
    private Integer total;

    @Nullable
    public final GameCategory getCategory() { return this.category; }
    public final void setCategory(@Nullable GameCategory category) { this.category = category; }

    @Nullable
    public final Integer getCount() { return this.count; }
    public final void setCount(@Nullable Integer count) { this.count = count; }

    /**
     * Both Integers are null until set, and unboxing a null into int throws NullPointerException.
     */
    @Nullable
    public final Integer getTotal() { return this.total; }
    public final void setTotal(@Nullable Integer total) { this.total = total; }
}
