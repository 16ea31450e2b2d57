/*
 * Mutable holder for a titled item's size, count, optional limit, visibility, creation date, owner
 * level, label and three raw lists. Values are stored exactly as given, with no checks between
 * them. count is not tied to the size of items, and limit may be above or below count.
 */
package app.model2;

import androidx.annotation.Nullable;
import app.model.PercentLevel;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class Document {

    @Nullable
    private String title;

    /**
     * width and height are primitive ints that start at 0, so an unset size reads the same as a
     * zero one. Any value is accepted, negatives included.
     */
    private int width;

    private int height;

    private int count;

    /**
     * Boxed, unlike count, so null marks an unset limit. count has no such state and starts at 0.
     */
    @Nullable
    private Integer limit;

    /**
     * Raw List with no element type. setItems keeps the caller's list itself, so later changes to
     * it show through getItems.
     */
    @Nullable
    private List items;

    @Nullable
    private Boolean visible;

    /**
     * Date is mutable and getCreated returns the stored object, so changing the returned Date
     * changes this document's value too.
     */
    @Nullable
    private Date created;

    @Nullable
    private PercentLevel owner;

    @Nullable
    private String label;

    @Nullable
    private List links;

    @Nullable
    private List tags;

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(@Nullable String value) {
        this.title = value;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int value) {
        this.width = value;
    }

    public final void setHeight(int value) {
        this.height = value;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    @Nullable
    public final Integer getLimit() {
        return this.limit;
    }

    public final void setLimit(@Nullable Integer value) {
        this.limit = value;
    }

    @Nullable
    public final List getItems() {
        return this.items;
    }

    public final void setItems(@Nullable List value) {
        this.items = value;
    }

    @Nullable
    public final Boolean getVisible() {
        return this.visible;
    }

    public final void setVisible(@Nullable Boolean value) {
        this.visible = value;
    }

    @Nullable
    public final Date getCreated() {
        return this.created;
    }

    public final void setCreated(@Nullable Date value) {
        this.created = value;
    }

    @Nullable
    public final PercentLevel getOwner() {
        return this.owner;
    }

    public final void setOwner(@Nullable PercentLevel value) {
        this.owner = value;
    }

    @Nullable
    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(@Nullable String value) {
        this.label = value;
    }

    @Nullable
    public final List getLinks() {
        return this.links;
    }

    public final void setLinks(@Nullable List value) {
        this.links = value;
    }

    @Nullable
    public final List getTags() {
        return this.tags;
    }

    public final void setTags(@Nullable List value) {
        this.tags = value;
    }
}
