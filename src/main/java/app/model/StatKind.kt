/*
 * Lists statistic kinds whose string values equal their constant names.
 */
package app.model

public enum class StatKind(var value: String) {
    score("score"),
    roundPoints("roundPoints"),
    marks("marks"),
    speed("speed"),;

    public companion object {

    }
}
