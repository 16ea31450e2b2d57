/*
 * Holds one friend, either as a list entry or as a profile. It joins the card record, the last
 * session, the region and the favorite flag with three nested profile sections: stats, my darts
 * and affiliation. Every member is a plain field with a getter and setter, and no method checks,
 * derives or copies anything. A list entry may fill only some fields and leave the profile
 * sections null.
 */
package app.model2;

import java.util.List;

import app.model.Region;

/*
 * フレンド情報（一覧の 1 件、またはプロフィール）
 */
public class FriendData {

    /*
     * フレンドのカード情報
     */
    private GameRecord2 gameRecord;

    /*
     * 最終プレイ（経過時間とプレイ状態）
     */
    private Session session;

    /*
     * プロ区分
     */
    private Region region;

    /*
     * お気に入り（1 でお気に入り）
     */
    private Integer favorite;

    /*
     * プロフィールのスタッツ
     */
    private Stats stats;

    /*
     * プロフィールのマイダーツ
     */
    private Article article;

    /*
     * プロフィールの所属（ホームショップ）
     */
    private Affiliation data;

    /**
     * Accessors store and return the same references, so nested objects and lists stay shared with
     * whoever set them.
     */
    public GameRecord2 getGameRecord() { return gameRecord; }
    public void setGameRecord(GameRecord2 gameRecord) { this.gameRecord = gameRecord; }

    public Session getSession() { return session; }
    public void setSession(Session session) { this.session = session; }

    public Region getRegion() { return region; }
    public void setRegion(Region region) { this.region = region; }

    /**
     * Boxed, so a caller comparing with 1 must handle null before unboxing.
     */
    public Integer getFavorite() { return favorite; }
    public void setFavorite(Integer favorite) { this.favorite = favorite; }

    public Stats getStats() { return stats; }
    public void setStats(Stats stats) { this.stats = stats; }

    public Article getArticle() { return article; }
    public void setArticle(Article article) { this.article = article; }

    public Affiliation getData() { return data; }
    public void setData(Affiliation data) { this.data = data; }

    /*
     * レーティングとスタッツ
     */
    public static class Stats {
        /**
         * Every stat is boxed, so each one can stay null, which is distinct from a real 0.
         */
        private Float rating;
        private Integer ratingLevel;
        private Float average01;
        private Float averageCricket;
        private Float averageCountUp;
        private Integer bestCountUp;

        public Float getRating() { return rating; }
        public void setRating(Float rating) { this.rating = rating; }
        public Integer getRatingLevel() { return ratingLevel; }
        public void setRatingLevel(Integer ratingLevel) { this.ratingLevel = ratingLevel; }
        public Float getAverage01() { return average01; }
        public void setAverage01(Float average01) { this.average01 = average01; }
        public Float getAverageCricket() { return averageCricket; }
        public void setAverageCricket(Float averageCricket) { this.averageCricket = averageCricket; }
        public Float getAverageCountUp() { return averageCountUp; }
        public void setAverageCountUp(Float averageCountUp) { this.averageCountUp = averageCountUp; }
        public Integer getBestCountUp() { return bestCountUp; }
        public void setBestCountUp(Integer bestCountUp) { this.bestCountUp = bestCountUp; }
    }

    /*
     * 所属ショップの一覧
     */
    public static class Affiliation {
        /**
         * Null until set; the setter keeps the caller's list itself, so later changes to that list
         * show here.
         */
        private List<Shop> shopList;
        /*
         * メイングループ名
         */
        private String mainGroup;

        public List<Shop> getShopList() { return shopList; }
        public void setShopList(List<Shop> shopList) { this.shopList = shopList; }
        public String getMainGroup() { return mainGroup; }
        public void setMainGroup(String mainGroup) { this.mainGroup = mainGroup; }
    }

    /*
     * 所属ショップ（暗号化ショップ ID、ホームショップか、ショップ名）
     */
    public static class Shop {
        /**
         * A String id, unlike the numeric ids held elsewhere in this class.
         */
        private String shopId;
        /**
         * Primitive, so a Shop never marked as home reads false, while its two strings start null.
         */
        private boolean homeShop;
        private String shopName;

        public String getShopId() { return shopId; }
        public void setShopId(String shopId) { this.shopId = shopId; }
        public boolean isHomeShop() { return homeShop; }
        public void setHomeShop(boolean homeShop) { this.homeShop = homeShop; }
        public String getShopName() { return shopName; }
        public void setShopName(String shopName) { this.shopName = shopName; }
    }
}
