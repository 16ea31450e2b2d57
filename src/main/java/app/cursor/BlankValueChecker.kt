/*
 * An Article counts as empty only when publishedAt is null and subject, body, author and slug are
 * each null or zero-length.
 */
package app.cursor

import app.model2.Article

fun Article.isEmpty(): Boolean {
    return (this.publishedAt == null &&
            (this.subject == null || this.subject?.length == 0) &&
            (this.body == null || this.body?.length == 0) &&
            (this.author == null || this.author?.length == 0) &&
            (this.slug == null || this.slug?.length == 0))
}

object BlankValueChecker {
    fun isEmpty(article: Article): Boolean = article.isEmpty()
}
