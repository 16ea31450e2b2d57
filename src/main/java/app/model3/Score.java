/*
 * One row of a group ranking: a card record, last month's and this month's values, a value and a
 * rank, each a plain boxed field that the caller sets. Nothing here derives rating from the two
 * monthly values, or rank from rating, so the caller must set all of them consistently.
 */
package app.model3;

import app.model2.GameRecord2;

/*
 * グループランキングの 1 行（先月・今月・値と順位）
 */
public class Score {

    /*
     * カード
     */
    private GameRecord2 record;

    /*
     * 先月の値（成長率のとき）
     */
    private Float lastMonthRating;

    /*
     * 今月の値（成長率のとき）
     */
    private Float thisMonthRating;

    /*
     * 値（成長率のときは差分）
     */
    private Float rating;

    /*
     * 順位
     */
    private Integer rank;

    public GameRecord2 getRecord() { return record; }
    public void setRecord(GameRecord2 record) { this.record = record; }

    public Float getLastMonthRating() { return lastMonthRating; }
    public void setLastMonthRating(Float lastMonthRating) { this.lastMonthRating = lastMonthRating; }

    public Float getThisMonthRating() { return thisMonthRating; }
    public void setThisMonthRating(Float thisMonthRating) { this.thisMonthRating = thisMonthRating; }

    public Float getRating() { return rating; }
    public void setRating(Float rating) { this.rating = rating; }

    public Integer getRank() { return rank; }
    public void setRank(Integer rank) { this.rank = rank; }
}
