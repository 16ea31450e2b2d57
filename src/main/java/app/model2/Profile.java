/*
 * Holds a user's profile: id, nickname, display name, bio, avatar and verified flag. Plain getters
 * return the stored values. formattedDisplayName and formattedNickname instead pass the stored
 * name through StringFormatter.Companion.format and return the result without writing it back, so
 * the raw value stays available through the matching getter.
 */
package app.model2;

/**
 * プロフィール
 */
public class Profile {
    /**
     * ユーザーID
     */
    private Long userId;

    /**
     * ニックネーム
     */
    private String nickname;

    /**
     * 自己紹介
     */
    private String bio;

    /**
     * 表示名
     */
    private String displayName;

    /**
     * 認証済みであるかどうか
     */
    private Boolean verified;

    /**
     * アバター画像
     */
    private String avatar;

    public final String formattedDisplayName() {
        return com.sysatix.tsubame.common.StringFormatter.Companion.format(this.displayName);
    }

    public final String getBio() {
        return this.bio;
    }

    public final Boolean getVerified() {
        return this.verified;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    /**
     * A nullable Long; unboxing an id that was never set throws NullPointerException.
     */
    public final Long getUserId() {
        return this.userId;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String formattedNickname() {
        return com.sysatix.tsubame.common.StringFormatter.Companion.format(this.nickname);
    }

    public final void setDisplayName(String name) {
        this.displayName = name;
    }

    public final void setBio(String bio) {
        this.bio = bio;
    }

    public final void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Assigns the same field as setDisplayName with no extra step, so either call leaves the
     * profile in the same state.
     */
    public final void resetDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Same effect as setNickname: it only overwrites nickname.
     */
    public final void resetNickname(String nickname) {
        this.nickname = nickname;
    }
}
