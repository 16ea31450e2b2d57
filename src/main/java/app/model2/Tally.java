/*
 * Holds three nullable Integer counts named first, second and third, each written by its own
 * setter.
 */
package app.model2;

public class Tally {
    private Integer third;
    private Integer second;
    private Integer first;

    public final void setThird(Integer third) {
        this.third = third;
    }

    public final void setSecond(Integer second) {
        this.second = second;
    }

    public final void setFirst(Integer first) {
        this.first = first;
    }
}
