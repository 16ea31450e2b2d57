/*
 * Serializable, mutable record that gathers many optional values: strings, boxed numbers, Boolean
 * flags, nested model objects and lists. Each field starts null and changes only through its own
 * setter, which stores the argument as given, with no checks and no derived updates. Several
 * readers are aliases over one field: seven extra methods return style, six return code,
 * getPlanType returns brush and getFriendsPage returns layout. getSupportCode prefers supportCode
 * and falls back to code. Later groups hold friend settings and dashboard values such as bonus and
 * ticket counts, news and campaign lists, and a purchase flag.
 */
package app.model2;

import androidx.annotation.Nullable;
import app.model.NotifyStatus;
import app.model.PlanType;
import app.model3.GroupImageDetail;
import com.sysatix.tsubame.connection.apiresponse.DesignersChallengeResponse;
import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class's shape. Adding, removing
 * or retyping a field changes it, and instances serialized before such a change then fail to
 * deserialize. Writing an instance also requires every non-null field value to be serializable, or
 * NotSerializableException is thrown.
 */
public class Record implements Serializable {

    /**
     * tag, title, text, name, label, prefix, suffix and tooltip are separate strings. No method
     * joins them or derives one from another, so nothing here applies prefix and suffix to text.
     */
    @Nullable
    private String tag;

    /**
     * Six readers return this field unchanged: getCode, getErrorCode, getMessage, getCardId,
     * resultCode and getResultCode, so they can never disagree. getSupportCode also returns it
     * whenever supportCode is null.
     */
    @Nullable
    private String code;

    /**
     * The support code of a record whose code holds another value: the mail login's, whose code
     * is its auth key. Unset, the support code is the code.
     */
    @Nullable
    private String supportCode;

    @Nullable
    private String note;

    /**
     * width and height are boxed here, so null means unset rather than 0. Any value is stored,
     * negatives included, and nothing checks width against minWidth.
     */
    @Nullable
    private Integer width;

    @Nullable
    private Integer height;

    /**
     * A Long, unlike the Date used for created in Document and Summary. getCreated returns it
     * exactly as stored, and nothing here converts it.
     */
    @Nullable
    private Long created;

    /**
     * Also returned by getFriendsPage. Both readers hand back this same object, so changes made
     * through one are seen by the other.
     */
    @Nullable
    private Layout layout;

    @Nullable
    private String title;

    /**
     * Like every raw List in this class, children has no element type, so nothing checks what it
     * holds. The setter keeps the caller's list itself and the getter returns it, so later changes
     * on either side are shared.
     */
    @Nullable
    private List children;

    /**
     * cursor and mode are nested objects held by reference, and their getters return the stored
     * objects themselves.
     */
    @Nullable
    private ListPage cursor;

    @Nullable
    private FriendData mode;

    @Nullable
    private List slots;

    /**
     * The Integer fields from order down to count are independent. Each starts null and accepts
     * any value, including negatives, and no setter clamps it or updates another.
     */
    @Nullable
    private Integer order;

    @Nullable
    private Integer index;

    @Nullable
    private Integer offset;

    @Nullable
    private Integer depth;

    @Nullable
    private Integer level;

    @Nullable
    private Integer span;

    @Nullable
    private Integer tail;

    @Nullable
    private Integer angle;

    @Nullable
    private Integer scale;

    @Nullable
    private Integer rank;

    @Nullable
    private Integer gap;

    @Nullable
    private Integer count;

    /**
     * items, cells, notes, columns, groups, tags and rows are separate raw lists. Setting one
     * never clears or resizes another, and count is not kept equal to any list's size.
     */
    @Nullable
    private List items;

    /**
     * minWidth and weight are stored as given. Nothing compares minWidth with width or scales
     * anything by weight here.
     */
    @Nullable
    private Integer minWidth;

    @Nullable
    private Integer weight;

    @Nullable
    private String text;

    @Nullable
    private List cells;

    @Nullable
    private String name;

    @Nullable
    private Integer inset;

    @Nullable
    private Integer spacing;

    @Nullable
    private Integer minimum;

    /**
     * Held by reference: getSummary returns the same Summary that was set, so edits to its fields
     * change what this record exposes.
     */
    @Nullable
    private Summary summary;

    /**
     * Read by both getBrush and getPlanType, which return it untransformed, so the two readers
     * always agree. setBrush is the only writer.
     */
    @Nullable
    private PlanType brush;

    @Nullable
    private Range range;

    @Nullable
    private List notes;

    @Nullable
    private RecordList sortOrder;

    @Nullable
    private List columns;

    /**
     * Holds a Batch by reference. setProvider replaces it, and passing null clears it.
     */
    @Nullable
    private Batch provider;

    /**
     * Backs getStyle and seven aliases: getStatus, getNotifyStatus, getResult, resultStatus,
     * responseStatus, getSupportCodeType and getErrorInfo. setStyle is its only writer, so all
     * eight return the value it last stored, or null before it runs.
     */
    @Nullable
    private NotifyStatus style;

    @Nullable
    private String prefix;

    @Nullable
    private List groups;

    @Nullable
    private String label;

    /**
     * stamp and version are Longs stored independently of created. No setter orders or compares
     * them.
     */
    @Nullable
    private Long stamp;

    @Nullable
    private List tags;

    @Nullable
    private List rows;

    @Nullable
    private Long version;

    @Nullable
    private String suffix;

    /**
     * A nested Document held by reference. getMeta returns that object, so changing its title or
     * lists through the returned value changes this record's meta too.
     */
    @Nullable
    private Document meta;

    @Nullable
    private GroupImageDetail tint;

    @Nullable
    private GameResultData options;

    /**
     * The Boolean flags from dirty to sticky are three-state: null until set, then TRUE or FALSE.
     * Their getters return the boxed value, so a condition such as if (record.getDirty()) throws
     * NullPointerException while the flag is unset.
     */
    @Nullable
    private Boolean dirty;

    @Nullable
    private Boolean focused;

    @Nullable
    private Boolean visible;

    @Nullable
    private Boolean selected;

    @Nullable
    private Boolean shown;

    @Nullable
    private Hint hints;

    @Nullable
    private Boolean blank;

    @Nullable
    private Boolean locked;

    @Nullable
    private Boolean active;

    @Nullable
    private Boolean hidden;

    @Nullable
    private Boolean ghost;

    @Nullable
    private Boolean ready;

    @Nullable
    private Boolean flipped;

    @Nullable
    private Boolean marked;

    @Nullable
    private Boolean expanded;

    @Nullable
    private Boolean frozen;

    @Nullable
    private String tooltip;

    @Nullable
    private Boolean pinned;

    @Nullable
    private Boolean sticky;

    @Nullable
    private ProfileImageDetail shape;

    /*
     * 購入処理中
     */
    private Boolean inProgress;

    @Nullable
    public final Boolean getInProgress() {
        return this.inProgress;
    }

    public final void setInProgress(@Nullable Boolean value) {
        this.inProgress = value;
    }

    @Nullable
    public final String getLabel() {
        return label;
    }

    @Nullable
    public final Integer getGap() {
        return gap;
    }

    @Nullable
    public final Integer getInset() {
        return inset;
    }

    @Nullable
    public final RecordList getSortOrder() {
        return sortOrder;
    }

    @Nullable
    public final String getTooltip() {
        return tooltip;
    }

    @Nullable
    public final Integer getTail() {
        return tail;
    }

    @Nullable
    public final Integer getOffset() {
        return offset;
    }

    @Nullable
    public final Integer getLevel() {
        return level;
    }

    @Nullable
    public final List getTags() {
        return tags;
    }

    @Nullable
    public final GameResultData getOptions() {
        return options;
    }

    @Nullable
    public final Document getMeta() {
        return meta;
    }

    @Nullable
    public final Boolean getDirty() {
        return dirty;
    }

    @Nullable
    public final String getText() {
        return text;
    }

    @Nullable
    public final Boolean getSelected() {
        return selected;
    }

    @Nullable
    public final Integer getRank() {
        return rank;
    }

    @Nullable
    public final String getName() {
        return name;
    }

    @Nullable
    public final Boolean getGhost() {
        return ghost;
    }

    @Nullable
    public final Range getRange() {
        return range;
    }

    @Nullable
    public final String getTag() {
        return tag;
    }

    public final void setTag(@Nullable String value) {
        this.tag = value;
    }

    /**
     * Changes what all six code readers return, and what getSupportCode returns while supportCode
     * is null. supportCode itself is left untouched.
     */
    public final void setCode(@Nullable String value) {
        this.code = value;
    }

    public final void setNote(@Nullable String value) {
        this.note = value;
    }

    @Nullable
    public final Integer getWidth() {
        return width;
    }

    public final void setWidth(@Nullable Integer value) {
        this.width = value;
    }

    @Nullable
    public final Integer getHeight() {
        return height;
    }

    public final void setHeight(@Nullable Integer value) {
        this.height = value;
    }

    @Nullable
    public final Long getCreated() {
        return created;
    }

    public final void setCreated(@Nullable Long value) {
        this.created = value;
    }

    @Nullable
    public final Layout getLayout() {
        return layout;
    }

    public final void setLayout(@Nullable Layout value) {
        this.layout = value;
    }

    @Nullable
    public final String getTitle() {
        return title;
    }

    public final void setTitle(@Nullable String value) {
        this.title = value;
    }

    @Nullable
    public final List getChildren() {
        return children;
    }

    public final void setChildren(@Nullable List value) {
        this.children = value;
    }

    @Nullable
    public final ListPage getCursor() {
        return cursor;
    }

    public final void setCursor(@Nullable ListPage value) {
        this.cursor = value;
    }

    @Nullable
    public final FriendData getMode() {
        return mode;
    }

    public final void setMode(@Nullable FriendData value) {
        this.mode = value;
    }

    @Nullable
    public final List getSlots() {
        return slots;
    }

    public final void setSlots(@Nullable List value) {
        this.slots = value;
    }

    @Nullable
    public final Integer getOrder() {
        return order;
    }

    public final void setOrder(@Nullable Integer value) {
        this.order = value;
    }

    @Nullable
    public final Integer getIndex() {
        return index;
    }

    public final void setIndex(@Nullable Integer value) {
        this.index = value;
    }

    public final void setOffset(@Nullable Integer value) {
        this.offset = value;
    }

    @Nullable
    public final Integer getDepth() {
        return depth;
    }

    public final void setDepth(@Nullable Integer value) {
        this.depth = value;
    }

    public final void setLevel(@Nullable Integer value) {
        this.level = value;
    }

    @Nullable
    public final Integer getSpan() {
        return span;
    }

    public final void setSpan(@Nullable Integer value) {
        this.span = value;
    }

    public final void setTail(@Nullable Integer value) {
        this.tail = value;
    }

    @Nullable
    public final Integer getAngle() {
        return angle;
    }

    public final void setAngle(@Nullable Integer value) {
        this.angle = value;
    }

    @Nullable
    public final Integer getScale() {
        return scale;
    }

    public final void setScale(@Nullable Integer value) {
        this.scale = value;
    }

    public final void setRank(@Nullable Integer value) {
        this.rank = value;
    }

    public final void setGap(@Nullable Integer value) {
        this.gap = value;
    }

    @Nullable
    public final Integer getCount() {
        return count;
    }

    public final void setCount(@Nullable Integer value) {
        this.count = value;
    }

    @Nullable
    public final List getItems() {
        return items;
    }

    public final void setItems(@Nullable List value) {
        this.items = value;
    }

    @Nullable
    public final Integer getMinWidth() {
        return minWidth;
    }

    public final void setMinWidth(@Nullable Integer value) {
        this.minWidth = value;
    }

    @Nullable
    public final Integer getWeight() {
        return weight;
    }

    public final void setWeight(@Nullable Integer value) {
        this.weight = value;
    }

    public final void setText(@Nullable String value) {
        this.text = value;
    }

    @Nullable
    public final List getCells() {
        return cells;
    }

    public final void setCells(@Nullable List value) {
        this.cells = value;
    }

    public final void setName(@Nullable String value) {
        this.name = value;
    }

    public final void setInset(@Nullable Integer value) {
        this.inset = value;
    }

    public final void setSpacing(@Nullable Integer value) {
        this.spacing = value;
    }

    public final void setMinimum(@Nullable Integer value) {
        this.minimum = value;
    }

    @Nullable
    public final Integer getMinimum() {
        return minimum;
    }

    @Nullable
    public final Summary getSummary() {
        return summary;
    }

    public final void setSummary(@Nullable Summary value) {
        this.summary = value;
    }

    @Nullable
    public final PlanType getBrush() {
        return brush;
    }

    /** The plan a login answered, as the login receivers read it. */
    @Nullable
    public final PlanType getPlanType() { return this.brush; }

    /**
     * Also changes getPlanType's result, since that method reads brush too.
     */
    public final void setBrush(@Nullable PlanType value) {
        this.brush = value;
    }

    public final void setRange(@Nullable Range value) {
        this.range = value;
    }

    @Nullable
    public final List getNotes() {
        return notes;
    }

    public final void setNotes(@Nullable List value) {
        this.notes = value;
    }

    public final void setSortOrder(@Nullable RecordList value) {
        this.sortOrder = value;
    }

    @Nullable
    public final List getColumns() {
        return columns;
    }

    public final void setColumns(@Nullable List value) {
        this.columns = value;
    }

    public final void setProvider(@Nullable Batch value) {
        this.provider = value;
    }

    @Nullable
    public final NotifyStatus getStyle() {
        return style;
    }

    public final void setStyle(@Nullable NotifyStatus value) {
        this.style = value;
    }

    @Nullable
    public final String getPrefix() {
        return prefix;
    }

    public final void setPrefix(@Nullable String value) {
        this.prefix = value;
    }

    @Nullable
    public final List getGroups() {
        return groups;
    }

    public final void setGroups(@Nullable List value) {
        this.groups = value;
    }

    public final void setLabel(@Nullable String value) {
        this.label = value;
    }

    @Nullable
    public final Long getStamp() {
        return stamp;
    }

    public final void setStamp(@Nullable Long value) {
        this.stamp = value;
    }

    public final void setTags(@Nullable List value) {
        this.tags = value;
    }

    @Nullable
    public final List getRows() {
        return rows;
    }

    public final void setRows(@Nullable List value) {
        this.rows = value;
    }

    @Nullable
    public final Long getVersion() {
        return version;
    }

    public final void setVersion(@Nullable Long value) {
        this.version = value;
    }

    @Nullable
    public final String getSuffix() {
        return suffix;
    }

    public final void setSuffix(@Nullable String value) {
        this.suffix = value;
    }

    public final void setMeta(@Nullable Document value) {
        this.meta = value;
    }

    public final void setTint(@Nullable GroupImageDetail value) {
        this.tint = value;
    }

    public final void setOptions(@Nullable GameResultData value) {
        this.options = value;
    }

    public final void setDirty(@Nullable Boolean value) {
        this.dirty = value;
    }

    @Nullable
    public final Boolean getFocused() {
        return focused;
    }

    public final void setFocused(@Nullable Boolean value) {
        this.focused = value;
    }

    @Nullable
    public final Boolean getVisible() {
        return visible;
    }

    public final void setVisible(@Nullable Boolean value) {
        this.visible = value;
    }

    public final void setSelected(@Nullable Boolean value) {
        this.selected = value;
    }

    @Nullable
    public final Boolean getShown() {
        return shown;
    }

    public final void setShown(@Nullable Boolean value) {
        this.shown = value;
    }

    public final void setHints(@Nullable Hint value) {
        this.hints = value;
    }

    public final void setBlank(@Nullable Boolean value) {
        this.blank = value;
    }

    @Nullable
    public final Boolean getLocked() {
        return locked;
    }

    public final void setLocked(@Nullable Boolean value) {
        this.locked = value;
    }

    public final void setActive(@Nullable Boolean value) {
        this.active = value;
    }

    /**
     * Follows its setter in the file but works like the other getters: it returns active as
     * stored, or null before setActive runs.
     */
    @Nullable
    public final Boolean getActive() { return this.active; }

    @Nullable
    public final Boolean getHidden() {
        return hidden;
    }

    public final void setHidden(@Nullable Boolean value) {
        this.hidden = value;
    }

    public final void setGhost(@Nullable Boolean value) {
        this.ghost = value;
    }

    @Nullable
    public final Boolean getReady() {
        return ready;
    }

    public final void setReady(@Nullable Boolean value) {
        this.ready = value;
    }

    @Nullable
    public final Boolean getFlipped() {
        return flipped;
    }

    public final void setFlipped(@Nullable Boolean value) {
        this.flipped = value;
    }

    @Nullable
    public final Boolean getMarked() {
        return marked;
    }

    public final void setMarked(@Nullable Boolean value) {
        this.marked = value;
    }

    @Nullable
    public final Boolean getExpanded() {
        return expanded;
    }

    public final void setExpanded(@Nullable Boolean value) {
        this.expanded = value;
    }

    @Nullable
    public final Boolean getFrozen() {
        return frozen;
    }

    public final void setFrozen(@Nullable Boolean value) {
        this.frozen = value;
    }

    public final void setTooltip(@Nullable String value) {
        this.tooltip = value;
    }

    @Nullable
    public final Boolean getPinned() {
        return pinned;
    }

    public final void setPinned(@Nullable Boolean value) {
        this.pinned = value;
    }

    @Nullable
    public final Boolean getSticky() {
        return sticky;
    }

    public final void setSticky(@Nullable Boolean value) {
        this.sticky = value;
    }

    @Nullable
    public final ProfileImageDetail getShape() {
        return shape;
    }

    public final void setShape(@Nullable ProfileImageDetail value) {
        this.shape = value;
    }

    /*
     * 通知の状態（style）と、サポートコード（code）を呼ぶ側の別名
     */
    @Nullable
    public final NotifyStatus getStatus() { return this.style; }
    @Nullable
    public final NotifyStatus getNotifyStatus() { return this.style; }
    @Nullable
    public final NotifyStatus getResult() { return this.style; }
    @Nullable
    public final NotifyStatus resultStatus() { return this.style; }
    @Nullable
    public final NotifyStatus responseStatus() { return this.style; }
    /**
     * Despite its name, returns the NotifyStatus held in style. Nothing is derived from
     * supportCode or code.
     */
    @Nullable
    public final NotifyStatus getSupportCodeType() { return this.style; }
    /**
     * The plain reader for code. The five other code readers return exactly the same value.
     */
    @Nullable
    public final String getCode() { return this.code; }
    @Nullable
    public final String getErrorCode() { return this.code; }
    /**
     * Only null triggers the fallback. With supportCode null and code "A1" it returns "A1". After
     * setSupportCode("B2") it returns "B2" whatever code holds. With both null it returns null.
     */
    @Nullable
    public final String getSupportCode() { return this.supportCode != null ? this.supportCode : this.code; }

    /**
     * Passing null restores the fallback to code. This setter never changes code or any of the six
     * code readers.
     */
    public final void setSupportCode(@Nullable String value) {
        this.supportCode = value;
    }
    /**
     * Returns code rather than a separate message field, so it follows every setCode call.
     */
    @Nullable
    public final String getMessage() { return this.code; }
    /**
     * Also returns code, so a card id read here always equals getCode's result.
     */
    @Nullable
    public final String getCardId() { return this.code; }
    @Nullable
    public final String resultCode() { return this.code; }
    @Nullable
    public final String getResultCode() { return this.code; }
    @Nullable
    public final NotifyStatus getErrorInfo() { return this.style; }
    /**
     * Returns layout. setLayout is the only way to change it, and getLayout returns the same
     * object.
     */
    @Nullable
    public final Layout getFriendsPage() { return this.layout; }

    /*
     * フレンド設定（プレイ通知・マイダーツ通知の送信先、ブロック一覧）
     */
    private Boolean notifyTo;
    private Boolean myDartsNotifyTo;
    /**
     * Unlike the raw lists above, this list is typed List<GameRecord2>, so the compiler checks its
     * elements. setBlockedList still keeps the caller's list itself, so later additions to that
     * list appear here.
     */
    private List<GameRecord2> blockedList;
    private Boolean notifyFromEnabled;

    @Nullable
    public final Boolean getNotifyTo() { return this.notifyTo; }
    /**
     * Stores the boxed flag as given. A null leaves notifyTo unset, which is distinct from FALSE.
     */
    public final void setNotifyTo(@Nullable Boolean value) { this.notifyTo = value; }
    @Nullable
    public final Boolean getMyDartsNotifyTo() { return this.myDartsNotifyTo; }
    public final void setMyDartsNotifyTo(@Nullable Boolean value) { this.myDartsNotifyTo = value; }
    @Nullable
    public final List<GameRecord2> getBlockedList() { return this.blockedList; }
    public final void setBlockedList(@Nullable List<GameRecord2> value) { this.blockedList = value; }
    @Nullable
    public final Boolean getNotifyFromEnabled() { return this.notifyFromEnabled; }
    /**
     * Independent of notifyTo and myDartsNotifyTo: setting one flag leaves the other two as they
     * were.
     */
    public final void setNotifyFromEnabled(@Nullable Boolean value) { this.notifyFromEnabled = value; }

    /*
     * ダッシュボード（ボーナスコインの残り・キャンペーン・アカウント保留）。ボーナスコインの応答では
     * invalidationNotice は IS_INVALIDATION_NOTICE、haveVideoTicket は VIDEO_TICKET_NUM、
     * expiredVideoTicket は IS_EXPIRED_VIDEO_TICKET、bonusCount は TRIAL_CHALLENGE_LINK_STATUS
     * （購入ビューに渡す）、loginBonusMile・kakinBonus・loginBonus・firstPlayBonus・playVideoTicket は
     * LOGIN_BONUS_MILE・KAKIN_BONUS_COIN・LOGIN_BONUS_COIN・FIRST_PLAY_BONUS_COIN・VIDEO_TICKET_GET_NUM、
     * cardNewsList は CARD_NEWS_LIST、presentNotificationList は PRESENT_CHALLENGE_LIST、
     * designersChallengeList は DESIGNERS_CHALLENGE_LIST
     */
    private Boolean invalidationNotice;
    /**
     * The count fields are boxed Integers, so null means not set rather than zero. None is
     * bounded, and each getter returns its value unchanged.
     */
    private Integer haveVideoTicket;
    private Boolean expiredVideoTicket;
    private Integer bonusCount;
    private Integer loginBonusMile;
    private Integer kakinBonus;
    private Integer loginBonus;
    private Integer firstPlayBonus;
    private Integer playVideoTicket;
    /**
     * cardNewsList and presentNotificationList share the element type Booking, so either setter
     * accepts the other's list. Nothing keeps them apart.
     */
    private List<Booking> cardNewsList;
    private List<Booking> presentNotificationList;
    /**
     * Serializing a record whose list here is non-null requires the list and each
     * DesignersChallengeResponse in it to be serializable.
     */
    private List<DesignersChallengeResponse> designersChallengeList;
    /**
     * campaignList and campaignDialogList are separate Profile lists. Setting one leaves the other
     * unchanged, and the same Profile object may sit in both.
     */
    private List<Profile> campaignList;
    private List<Profile> campaignDialogList;
    private Boolean purchaseValid;

    @Nullable
    public final Boolean getInvalidationNotice() { return this.invalidationNotice; }
    public final void setInvalidationNotice(@Nullable Boolean value) { this.invalidationNotice = value; }
    @Nullable
    public final Integer getHaveVideoTicket() { return this.haveVideoTicket; }
    /**
     * Stores the count as given; negative values and null are accepted.
     */
    public final void setHaveVideoTicket(@Nullable Integer value) { this.haveVideoTicket = value; }
    @Nullable
    public final Boolean getExpiredVideoTicket() { return this.expiredVideoTicket; }
    /**
     * Independent of haveVideoTicket: this flag can be TRUE with any ticket count, zero and null
     * included.
     */
    public final void setExpiredVideoTicket(@Nullable Boolean value) { this.expiredVideoTicket = value; }
    @Nullable
    public final Integer getBonusCount() { return this.bonusCount; }
    public final void setBonusCount(@Nullable Integer value) { this.bonusCount = value; }
    @Nullable
    public final Integer getLoginBonusMile() { return this.loginBonusMile; }
    public final void setLoginBonusMile(@Nullable Integer value) { this.loginBonusMile = value; }
    @Nullable
    public final Integer getKakinBonus() { return this.kakinBonus; }
    public final void setKakinBonus(@Nullable Integer value) { this.kakinBonus = value; }
    @Nullable
    public final Integer getLoginBonus() { return this.loginBonus; }
    public final void setLoginBonus(@Nullable Integer value) { this.loginBonus = value; }
    @Nullable
    public final Integer getFirstPlayBonus() { return this.firstPlayBonus; }
    public final void setFirstPlayBonus(@Nullable Integer value) { this.firstPlayBonus = value; }
    @Nullable
    public final Integer getPlayVideoTicket() { return this.playVideoTicket; }
    public final void setPlayVideoTicket(@Nullable Integer value) { this.playVideoTicket = value; }
    @Nullable
    public final List<Booking> getCardNewsList() { return this.cardNewsList; }
    public final void setCardNewsList(@Nullable List<Booking> value) { this.cardNewsList = value; }
    @Nullable
    public final List<Booking> getPresentNotificationList() { return this.presentNotificationList; }
    public final void setPresentNotificationList(@Nullable List<Booking> value) { this.presentNotificationList = value; }
    @Nullable
    public final List<DesignersChallengeResponse> getDesignersChallengeList() { return this.designersChallengeList; }
    public final void setDesignersChallengeList(@Nullable List<DesignersChallengeResponse> value) { this.designersChallengeList = value; }
    @Nullable
    public final List<Profile> getCampaignList() { return this.campaignList; }
    public final void setCampaignList(@Nullable List<Profile> value) { this.campaignList = value; }
    @Nullable
    public final List<Profile> getCampaignDialogList() { return this.campaignDialogList; }
    public final void setCampaignDialogList(@Nullable List<Profile> value) { this.campaignDialogList = value; }
    /**
     * Three-state like the other flags here. Nothing links it to inProgress, so each is read and
     * written on its own.
     */
    @Nullable
    public final Boolean getPurchaseValid() { return this.purchaseValid; }
    /**
     * Replaces the flag outright. Passing null returns it to the unset state it starts in.
     */
    public final void setPurchaseValid(@Nullable Boolean value) { this.purchaseValid = value; }
}
