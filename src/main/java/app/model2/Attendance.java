package app.model2;

import java.util.Date;

/**
 * 出勤
 */
public class Attendance {
    /**
     * 出勤日時
     */
    private Date date;

    /**
     * キャンセル済みかどうか
     */
    private Boolean cancelled;

    /**
     * 精算済みかどうか
     */
    private Boolean paid;

    /**
     * 金額
     */
    private Float amount;

    /**
     * Returns the stored Date itself.
     */
    public final Date getDate() {
        return this.date;
    }

    /**
     * paid and cancelled are independent nullable Booleans. Nothing here stops a record from being
     * both, and amount may be null.
     */
    public final Boolean getPaid() {
        return this.paid;
    }

    public final Boolean getCancelled() {
        return this.cancelled;
    }

    public final Float getAmount() {
        return this.amount;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    public final void setPaid(Boolean paid) {
        this.paid = paid;
    }

    public final void setCancelled(Boolean cancelled) {
        this.cancelled = cancelled;
    }

    public final void setAmount(Float amount) {
        this.amount = amount;
    }
}
